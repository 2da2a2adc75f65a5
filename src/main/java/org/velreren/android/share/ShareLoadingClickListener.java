/*
 * Tapping the loading view closes the panel, a behavior inherited from the close button listener.
 */
package org.velreren.android.share;

/**
 * 点击分享面板的加载中界面：关闭分享面板
 */
class ShareLoadingClickListener extends ShareCloseClickListener {

	ShareLoadingClickListener(SharePopupController controller) {
		super(controller);
	}
}

/*
 * Taps on the panel's blank area close the panel exactly like the close button.
 */
package org.velreren.android.share;

/**
 * 点击分享面板的空白处：关闭分享面板
 */
class ShareContentClickListener extends ShareCloseClickListener {

	ShareContentClickListener(SharePopupController controller) {
		super(controller);
	}
}

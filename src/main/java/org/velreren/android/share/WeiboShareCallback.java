/*
 * Inherits the QQ callback unchanged, so results reach the panel's share callback the same way.
 */
package org.velreren.android.share;

/**
 * 微信分享结果，转给分享面板的分享回调
 */
class WeiboShareCallback extends QQShareCallback {

	WeiboShareCallback(SharePopupController controller) {
		super(controller);
	}
}

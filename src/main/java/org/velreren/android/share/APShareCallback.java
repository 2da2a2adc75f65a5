/*
 * Reuses QQShareCallback's handling unchanged, built with the same share panel controller.
 */
package org.velreren.android.share;

/**
 * 支付宝分享结果，转给分享面板的分享回调
 */
class APShareCallback extends QQShareCallback {

	APShareCallback(SharePopupController controller) {
		super(controller);
	}
}

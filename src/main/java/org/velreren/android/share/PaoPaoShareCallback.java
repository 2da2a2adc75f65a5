/*
 * Inherits all of QQShareCallback's behavior unchanged and adds nothing of its own.
 */
package org.velreren.android.share;

/**
 * 泡泡分享结果，转给分享面板的分享回调
 */
class PaoPaoShareCallback extends QQShareCallback {

	PaoPaoShareCallback(SharePopupController controller) {
		super(controller);
	}
}

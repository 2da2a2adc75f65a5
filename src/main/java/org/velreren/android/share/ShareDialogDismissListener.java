/*
 * Runs when the share panel closes and first notifies the controller's dismiss listener. Then, if
 * the controller is flagged as opened from the panel activity and its context is an activity, it
 * finishes that activity so no empty screen is left.
 */
package org.velreren.android.share;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 分享面板关闭：通知监听者，从分享面板页打开时关闭该页
 */
class ShareDialogDismissListener implements DialogInterface.OnDismissListener {
	private final SharePopupController controller;

	ShareDialogDismissListener(SharePopupController controller) {
		this.controller = controller;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (controller.dismissListener != null) {
			controller.dismissListener.onDismiss();
		}
		if (controller.fromPanelActivity && controller.context instanceof Activity) {
			((Activity) controller.context).finish();
		}
	}
}

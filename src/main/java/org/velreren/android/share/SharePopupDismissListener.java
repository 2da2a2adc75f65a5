/*
 * Runs when the plugin size prompt closes and clears the controller's reference to it. If the user
 * did not confirm the download and the controller was opened from the panel activity, it finishes
 * that activity.
 */
package org.velreren.android.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 插件大小提示框关闭：未确认下载时结束分享，从分享面板页打开时关闭该页
 */
class SharePopupDismissListener implements DialogInterface.OnDismissListener {
	private final SharePopupController controller;
	private final Context context;

	SharePopupDismissListener(SharePopupController controller, Context context) {
		this.controller = controller;
		this.context = context;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Cleared on every dismissal, so the cancel and confirm listeners' null checks skip a
		// prompt that is already gone.
		controller.pluginSizeDialog = null;
		if (!controller.pluginDismissed && controller.fromPanelActivity && context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}

/*
 * Handles the cancel button of the plugin size prompt and only dismisses the prompt. It leaves
 * pluginDismissed unset, so SharePopupDismissListener treats the close as a decline.
 */
package org.velreren.android.share;

import android.view.View;

/**
 * 插件大小提示框：取消
 */
class ShareCancelClickListener implements View.OnClickListener {
	private final SharePopupController controller;

	ShareCancelClickListener(SharePopupController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		if (controller.pluginSizeDialog != null) {
			controller.pluginSizeDialog.dismiss();
		}
	}
}

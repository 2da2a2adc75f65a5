/*
 * Handles the confirm button of the plugin size prompt. It marks the prompt as accepted, closes
 * it, opens the share panel for the stored bean and puts the panel in the loading state.
 */
package org.velreren.android.share;

import android.content.Context;
import android.view.View;

import org.velreren.android.corejar.deliver.share.ShareBean;

/**
 * 插件大小提示框：确认下载插件，打开分享面板并加载插件
 */
class ShareConfirmClickListener implements View.OnClickListener {
	private final SharePopupController controller;
	private final Context context;
	private final ShareBean shareBean;

	ShareConfirmClickListener(SharePopupController controller, Context context, ShareBean shareBean) {
		this.controller = controller;
		this.context = context;
		this.shareBean = shareBean;
	}

	@Override
	public void onClick(View v) {
		// Set before dismiss, so SharePopupDismissListener, which runs on that dismissal, does not
		// finish the hosting panel activity.
		controller.pluginDismissed = true;
		if (controller.pluginSizeDialog != null) {
			controller.pluginSizeDialog.dismiss();
		}
		controller.showShareDialog(context, shareBean);
		controller.updateViewState(ShareViewState.LOADING);
	}
}

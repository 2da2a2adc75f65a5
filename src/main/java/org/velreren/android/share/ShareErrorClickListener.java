/*
 * Tapping the error view switches the panel back to the loading state through the controller.
 */
package org.velreren.android.share;

import android.view.View;

/**
 * 插件加载失败界面：点击重新加载插件
 */
class ShareErrorClickListener implements View.OnClickListener {
	private final SharePopupController controller;

	ShareErrorClickListener(SharePopupController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.updateViewState(ShareViewState.LOADING);
	}
}

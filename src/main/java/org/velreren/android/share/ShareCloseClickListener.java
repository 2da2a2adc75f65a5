/*
 * Closes the share panel through the controller; the blank-area and loading-view listeners reuse
 * this by inheritance.
 */
package org.velreren.android.share;

import android.view.View;

/**
 * 点击分享面板的关闭按钮：关闭分享面板
 */
class ShareCloseClickListener implements View.OnClickListener {
	private final SharePopupController controller;

	ShareCloseClickListener(SharePopupController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.dismissShareDialog();
	}
}

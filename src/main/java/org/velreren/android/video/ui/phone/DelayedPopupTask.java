package org.velreren.android.video.ui.phone;

import android.view.View;

/**
 * 发现页标题栏“更多”按钮：在标题栏下方弹出菜单
 */
class DelayedPopupTask implements View.OnClickListener {

	private final PhoneDiscoveryUI page;

	DelayedPopupTask(PhoneDiscoveryUI page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.morePopup == null) {
			return;
		}
		if (page.morePopup.isShowing()) {
			page.morePopup.dismiss();
			return;
		}
		View anchor = page.titleBar != null ? page.titleBar : v;
		page.morePopup.showAsDropDown(anchor, anchor.getWidth(), 0);
	}
}

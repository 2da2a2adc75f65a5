/*
 * Back button click handler that finishes the category page's host activity, and does nothing once
 * the page is detached.
 */
package org.velreren.android.video.ui.phone.category;

import android.view.View;

/**
 * 活动入口的频道页返回按钮：关闭宿主页面
 */
class BackClickListener implements View.OnClickListener {

	private final PhoneCategorySwitchPage page;

	BackClickListener(PhoneCategorySwitchPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.getActivity() != null) {
			page.getActivity().finish();
		}
	}
}

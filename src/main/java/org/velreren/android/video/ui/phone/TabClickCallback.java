/*
 * Tab click listener that refreshes user info on the My page, but only once the page's view
 * exists.
 */
package org.velreren.android.video.ui.phone;

import org.velreren.android.video.ui.TabClickListener;

/**
 * 点击“我的”tab：刷新用户信息
 */
class TabClickCallback implements TabClickListener {

	private final PhoneMyMainUIN page;

	TabClickCallback(PhoneMyMainUIN page) {
		this.page = page;
	}

	@Override
	public void onTabClick(int tabViewId) {
		if (page.getView() != null) {
			page.refreshUserInfo();
		}
	}
}

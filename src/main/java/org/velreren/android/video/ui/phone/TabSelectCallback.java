/*
 * Tab click listener that, when the My page has a view, refreshes user info and then the
 * collection.
 */
package org.velreren.android.video.ui.phone;

import org.velreren.android.video.ui.TabClickListener;

/**
 * 选中“我的”tab：刷新用户信息和收藏
 */
class TabSelectCallback implements TabClickListener {

	private final PhoneMyMainUIN page;

	TabSelectCallback(PhoneMyMainUIN page) {
		this.page = page;
	}

	@Override
	public void onTabClick(int tabViewId) {
		if (page.getView() != null) {
			page.refreshUserInfo();
			page.showCollection();
		}
	}
}

/*
 * Double-click listener for the My tab that reloads the page's menu, skipping a page that has no
 * view yet.
 */
package org.velreren.android.video.ui.phone;

import org.velreren.android.video.ui.TabDoubleClickListener;

/**
 * 再次点击“我的”tab：重新加载菜单
 */
class TabReclickCallback implements TabDoubleClickListener {

	private final PhoneMyMainUIN page;

	TabReclickCallback(PhoneMyMainUIN page) {
		this.page = page;
	}

	@Override
	public void onTabDoubleClick(int tabViewId) {
		if (page.getView() != null) {
			page.refreshMenu();
		}
	}
}

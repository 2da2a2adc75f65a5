/*
 * After logout, refreshes the user info on the 我的 page, empties its play-record list and hands
 * that list to the adapter if one exists; skipped when the view is gone.
 */
package org.velreren.android.video.ui.phone;

import org.velreren.android.video.ui.account.util.LogoutUtil;

/**
 * 登出后刷新“我的”页面的用户信息和记录
 */
class MyMainLogoutCallback implements LogoutUtil.LogoutCallback {

	private final PhoneMyMainUIN page;

	MyMainLogoutCallback(PhoneMyMainUIN page) {
		this.page = page;
	}

	@Override
	public void onLogout() {
		if (page.getView() == null) {
			return;
		}
		page.refreshUserInfo();
		page.playRecords.clear();
		if (page.adapter != null) {
			page.adapter.setPlayRecords(page.playRecords);
			page.adapter.notifyDataSetChanged();
		}
	}
}

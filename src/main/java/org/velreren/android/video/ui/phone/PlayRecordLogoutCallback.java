/*
 * On logout, reloads the play record page so it shows local records, but only when the page is
 * attached and its adapter exists.
 */
package org.velreren.android.video.ui.phone;

import org.velreren.android.video.ui.account.util.LogoutUtil;

/**
 * 退出登录后，播放记录页改为显示本地记录
 */
class PlayRecordLogoutCallback implements LogoutUtil.LogoutCallback {
	private final PhonePlayRecordUiNew page;

	PlayRecordLogoutCallback(PhonePlayRecordUiNew page) {
		this.page = page;
	}

	@Override
	public void onLogout() {
		if (page.getActivity() != null && page.recordAdapter != null) {
			page.loadData();
		}
	}
}

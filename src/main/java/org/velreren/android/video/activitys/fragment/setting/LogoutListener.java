package org.velreren.android.video.activitys.fragment.setting;

import android.view.View;

import org.velreren.android.video.ui.account.util.LogoutUtil;

/**
 * "Log out" in the logout dialog: the user is signed out and the logout row hides.
 */
class LogoutListener implements View.OnClickListener {

	private final PhoneSettingHomeFragment fragment;

	LogoutListener(PhoneSettingHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.settingActivity == null) {
			return;
		}
		LogoutUtil.getInstance().logout(fragment.settingActivity, null);
		if (fragment.logoutView != null) {
			fragment.logoutView.setVisibility(View.GONE);
		}
	}
}

package org.velreren.android.video.activitys.fragment.setting;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.video.controllerlayer.HomePageCallback;

/**
 * Home page data reloaded after the home mode changed; only logged.
 */
class SettingDialogCallback implements HomePageCallback {

	private final PhoneSettingCommonFuncFragment fragment;

	SettingDialogCallback(PhoneSettingCommonFuncFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object object) {
		Logger.log("PhoneSettingCommonFunc", "home page reloaded");
	}

	@Override
	public void onFailure(Object object) {
		Logger.log("PhoneSettingCommonFunc", "home page reload failed");
	}
}

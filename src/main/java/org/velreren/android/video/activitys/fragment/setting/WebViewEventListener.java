package org.velreren.android.video.activitys.fragment.setting;

import android.view.View;

/**
 * A storage row tapped: downloads go to that storage.
 */
class WebViewEventListener implements View.OnClickListener {

	private final PhoneSettingPlayDLFragment fragment;

	WebViewEventListener(PhoneSettingPlayDLFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.switchStorage(v);
	}
}

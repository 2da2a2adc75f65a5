package org.velreren.android.video.activitys.fragment.setting;

import android.view.View;

/**
 * The paopao push switch was changed on the server: the switch flips and the change is counted.
 */
class PaopaoStatusListener {

	private final PhoneSettingMsgPushFragment fragment;

	private final View view;

	PaopaoStatusListener(PhoneSettingMsgPushFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	/**
	 * success tells whether the server took the change.
	 */
	public void onResult(boolean success) {
		if (!success) {
			return;
		}
		view.setSelected(!view.isSelected());
		fragment.sendPaopaoSwitchPingback(view.isSelected() ? "1" : "0");
	}
}

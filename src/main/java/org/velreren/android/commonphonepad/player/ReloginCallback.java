package org.velreren.android.commonphonepad.player;

import android.app.Activity;

import org.velreren.android.video.controllerlayer.LoginListener;

/**
 * Result of logging in again with the stored cookie: when that fails, the login page opens.
 */
public class ReloginCallback implements LoginListener {
	private final PlayerAgent2 owner;
	private final Activity activity;

	public ReloginCallback(PlayerAgent2 owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onLoginSuccess(String response) {
		owner.notifyMainActivity();
	}

	@Override
	public void onLoginFail() {
		if (activity != null) {
			owner.startLogin(activity);
		}
	}
}

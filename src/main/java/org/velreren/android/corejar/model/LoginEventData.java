package org.velreren.android.corejar.model;

import android.app.Activity;


/**
 * A login request from the player: what to do, the auth token, and the activity to do it from.
 */
public class LoginEventData {
	private LoginEventType type;
	private String auth;
	private Activity activity;

	public LoginEventType getType() {
		return type;
	}

	public void setType(LoginEventType type) {
		this.type = type;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}

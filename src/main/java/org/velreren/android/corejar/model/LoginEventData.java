package org.velreren.android.corejar.model;

import android.app.Activity;

public class LoginEventData {
	public Activity getActivity() {
		return null;
	}
	public Object getAuth() {
		return null;
	}
	public int getType() {
		return 0;
	}
}

package org.velreren.android.commonphonepad.player;

import android.os.Handler;

public class AuthLoginRetryCallback {
	public AuthLoginRetryCallback(PlayerAgent2 arg0, Object[] arg1, Handler arg2) {
	}
}

package org.velreren.android.commonphonepad.player;

import android.os.Handler;

public class RegisterCallback {
	public RegisterCallback(PlayerAgent2 arg0, Handler arg1) {
	}
}

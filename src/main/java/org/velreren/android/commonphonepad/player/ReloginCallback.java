package org.velreren.android.commonphonepad.player;

import android.app.Activity;

public class ReloginCallback {
	public ReloginCallback(PlayerAgent2 arg0, Activity arg1) {
	}
}

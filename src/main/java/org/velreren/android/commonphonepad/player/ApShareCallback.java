package org.velreren.android.commonphonepad.player;

import android.content.Context;

public class ApShareCallback {
	public ApShareCallback(PlayerAgent2 arg0, Context arg1) {
	}
}

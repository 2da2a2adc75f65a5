package org.velreren.android.commonphonepad.player;

import android.content.Context;

public class QqShareCallback {
	public QqShareCallback(PlayerAgent2 arg0, Context arg1) {
	}
}

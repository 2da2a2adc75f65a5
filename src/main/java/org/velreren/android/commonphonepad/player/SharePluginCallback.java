package org.velreren.android.commonphonepad.player;

import android.os.Handler;

public class SharePluginCallback {
	public SharePluginCallback(PlayerAgent2 arg0, Handler arg1) {
	}
}

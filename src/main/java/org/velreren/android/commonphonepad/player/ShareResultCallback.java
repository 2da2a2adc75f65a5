package org.velreren.android.commonphonepad.player;

public class ShareResultCallback {
	public ShareResultCallback(PlayerAgent2 arg0) {
	}
}

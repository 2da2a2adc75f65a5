package org.velreren.android.commonphonepad.player;

public class PlayInfoCallback {
	public PlayInfoCallback(PlayerAgent arg0) {
	}
}

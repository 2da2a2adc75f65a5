package org.velreren.android.commonphonepad.player;

public class PlayRecordCallback {
	public PlayRecordCallback(PlayerAgent arg0) {
	}
}

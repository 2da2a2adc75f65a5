package org.velreren.android.commonphonepad.player;

public class PlayRecordRequestCallback {
	public PlayRecordRequestCallback(PlayerAgent2 arg0) {
	}
}

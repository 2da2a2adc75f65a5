package org.velreren.android.commonphonepad.player;

public class AlbumRequestCallback {
	public AlbumRequestCallback(PlayerAgent2 arg0) {
	}
}

package org.velreren.android.commonphonepad.player;

public class AuthLoginCallback {
	public AuthLoginCallback(PlayerAgent2 arg0) {
	}
}

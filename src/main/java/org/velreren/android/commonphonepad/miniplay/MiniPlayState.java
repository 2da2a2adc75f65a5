package org.velreren.android.commonphonepad.miniplay;

public class MiniPlayState {
	public static boolean isActive() {
		return false;
	}
}

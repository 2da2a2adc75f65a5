package org.velreren.android.corejar.bridge;

public class PendingPingback {
	public static Object getInstance() {
		return null;
	}
}

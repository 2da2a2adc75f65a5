package org.velreren.android.corejar.pingback;

public class PingbackDispatcher {
	private static PingbackDispatcher instance;

	public static synchronized PingbackDispatcher getInstance() {
		if (instance == null) {
			instance = new PingbackDispatcher();
		}
		return instance;
	}
	public static void dispatch(PingbackEntry arg0) {
	}
}

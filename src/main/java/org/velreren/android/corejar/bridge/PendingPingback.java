package org.velreren.android.corejar.bridge;

/**
 * A page pingback held back until the page is really shown: its parameters, block, seat and
 * page, and whether it still waits.
 */
public class PendingPingback {
	private static PendingPingback instance;

	public boolean pending = false;
	public String params = "";
	public String block = "";
	public String rseat = "";
	public String rpage = "";

	public static synchronized PendingPingback getInstance() {
		if (instance == null) {
			instance = new PendingPingback();
		}
		return instance;
	}
}

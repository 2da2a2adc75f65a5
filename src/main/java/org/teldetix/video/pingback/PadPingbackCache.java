package org.teldetix.video.pingback;

/**
 * The pad player's first-show pingback: its block and seat, sent once.
 */
public class PadPingbackCache {
	private static PadPingbackCache instance;

	public boolean sent = false;
	public String block = "";
	public String rseat = "";
	public String extra = "";

	public static synchronized PadPingbackCache getInstance() {
		if (instance == null) {
			instance = new PadPingbackCache();
		}
		return instance;
	}

	/** The parameters of the pingback for the given page. */
	public String buildParams(String page) {
		StringBuilder sb = new StringBuilder("rpage=").append(page);
		if (extra != null && extra.length() > 0) {
			sb.append('&').append(extra);
		}
		return sb.toString();
	}
}

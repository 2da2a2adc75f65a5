package org.teldetix.video.pingback;

public class PadPingbackCache {
	public static Object getInstance() {
		return null;
	}
}

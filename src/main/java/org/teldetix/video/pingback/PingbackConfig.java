package org.teldetix.video.pingback;

public class PingbackConfig {
	public static boolean isEnabled() {
		return false;
	}
	public static void setEnabled(boolean arg0) {
	}
}

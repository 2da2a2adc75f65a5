package org.teldetix.video.pingback;

/**
 * Whether the player's start pingback is still to be sent (it is sent once per player start).
 */
public class PingbackConfig {
	private static boolean enabled = true;

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean value) {
		enabled = value;
	}
}

package org.teldetix.video.utils;

/**
 * Debug timing of the player start: when it began.
 */
public class StartupTrace {
	public static long startTime = 0;

	public static synchronized void init() {
		startTime = System.currentTimeMillis();
	}
}

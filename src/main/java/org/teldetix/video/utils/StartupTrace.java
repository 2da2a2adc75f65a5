package org.teldetix.video.utils;

public class StartupTrace {
	public static void init() {
	}
	public static Object startTime;
}

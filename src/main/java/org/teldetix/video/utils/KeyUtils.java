package org.teldetix.video.utils;

public class KeyUtils {
	public static String buildKey(String arg0, String arg1) {
		return null;
	}
	public static boolean isCurrentPlaying(String arg0, String arg1) {
		return false;
	}
}

package org.velreren.android.video;

public class VideoAppGlobals {
	public static Object pendingActivity;
	public static boolean pluginMode;
	public static boolean thirdPartyMode;
}

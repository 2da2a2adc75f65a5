package org.velreren.android.video;

import android.app.Activity;

/**
 * App-wide state: an activity waiting to be closed when the player leaves, and how the app runs
 * (as a plugin, or for a third party).
 */
public class VideoAppGlobals {
	public static Activity pendingActivity;
	public static boolean pluginMode = false;
	public static boolean thirdPartyMode = false;
}

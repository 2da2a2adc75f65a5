package org.teldetix.video.pingback;

import android.app.Activity;

/**
 * How leaving the player goes: a host may take the exit over, and a player started from another
 * app may return to it once.
 */
public class PlayerExitController {
	public interface ExitHandler {
		boolean onExit(Activity activity);
	}

	private static ExitHandler exitHandler;
	private static boolean returnToCaller = false;

	public static void setExitHandler(ExitHandler handler) {
		exitHandler = handler;
	}

	public static boolean isHandledExternally() {
		return exitHandler != null;
	}

	public static boolean exit(Activity activity) {
		return exitHandler != null && exitHandler.onExit(activity);
	}

	public static boolean shouldReturnToCaller() {
		return returnToCaller;
	}

	public static void setReturnToCaller(boolean value) {
		returnToCaller = value;
	}
}

// Stands in for the native player core's log module; lines go to the Android log.
package tv.pps.jnimodule.log;

import android.util.Log;

public class NativeLog {
	public static boolean debugEnabled = false;

	public static void log(String tag, String sub, String msg) {
		Log.i(tag, sub + " " + msg);
	}

	public static void d(String tag, String sub, String msg) {
		Log.d(tag, sub + " " + msg);
	}
}

/*
 * Offers a static hook that the auto-download classes call with status text. Calls to it produce
 * no output.
 */
package com.iqiyi.video.download.autodownload;

import java.text.SimpleDateFormat;

public class DebugLogger {
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static void logMessage(String msg) {
		// Debug logging is disabled.
	}
}

package org.velreren.basecore.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Times named tasks: onTaskStart notes the start, onTaskEnd gives the time taken (ms).
 */
public class TimeRecorder2 {
	private static final Map<String, Long> starts = new HashMap<String, Long>();

	public static synchronized void onTaskStart(Context context, String task, String category) {
		starts.put(category + "/" + task, System.currentTimeMillis());
	}

	/** -1 when the task was never started. */
	public static synchronized long onTaskEnd(Context context, String task, String category) {
		Long start = starts.remove(category + "/" + task);
		return start == null ? -1 : System.currentTimeMillis() - start;
	}
}

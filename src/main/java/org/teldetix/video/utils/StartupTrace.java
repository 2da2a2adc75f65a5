package org.teldetix.video.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Debug timing of the player start: when it began, and named steps after it.
 */
public class StartupTrace {
	public static long startTime = 0;
	private static final Map<String, Long> steps = new LinkedHashMap<String, Long>();

	public static synchronized void init() {
		steps.clear();
		startTime = System.currentTimeMillis();
	}

	public static synchronized void mark(String step) {
		steps.put(step, Long.valueOf(System.currentTimeMillis() - startTime));
	}

	public static synchronized Map<String, Long> getSteps() {
		return new LinkedHashMap<String, Long>(steps);
	}
}

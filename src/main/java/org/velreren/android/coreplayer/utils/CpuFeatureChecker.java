/*
 * Decides once per process whether the CPU has NEON by scanning the first "features" or "flags"
 * line of /proc/cpuinfo, and caches the answer.
 */
package org.velreren.android.coreplayer.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the CPU features from /proc/cpuinfo.
 */
public class CpuFeatureChecker {
	private static Boolean neon;

	public static synchronized boolean supportsNeon() {
		if (neon == null) {
			String features = readFeatures();
			// Padding with spaces lets " neon" match at the start of the list. " asimd " needs
			// spaces on both sides, so a longer name such as "asimdhp" alone does not count. An
			// unreadable file gives "" and a cached false.
			neon = Boolean.valueOf(features.contains(" neon") || features.contains(" asimd "));
		}
		return neon.booleanValue();
	}

	private static String readFeatures() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			String line;
			while ((line = reader.readLine()) != null) {
				String lower = line.toLowerCase();
				if (lower.startsWith("features") || lower.startsWith("flags")) {
					// Example: "Features : half thumb neon" gives "  half thumb neon ".
					return " " + lower.substring(lower.indexOf(':') + 1) + " ";
				}
			}
		} catch (IOException e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return "";
	}
}

package org.velreren.android.corejar.utils;

/**
 * Number parsing that gives 0 for text that is not a number.
 */
public class NumberUtils {
	public static int parseInt(String value) {
		if (value == null) {
			return 0;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}

package org.velreren.android.corejar.common;

/**
 * The platform whose player settings apply ("qiyi" or "pps"); the play test screen switches it.
 */
public class CommonConfig {
	public static String platformType = "qiyi";
}

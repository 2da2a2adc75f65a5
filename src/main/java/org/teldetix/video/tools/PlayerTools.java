/*
 * getPlayerInfo returns null, so every caller must handle null.
 */
package org.teldetix.video.tools;

public class PlayerTools {
	public static String getPlayerInfo() {
		return null;
	}
}

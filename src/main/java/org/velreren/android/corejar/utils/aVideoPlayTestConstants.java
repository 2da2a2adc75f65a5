package org.velreren.android.corejar.utils;

/**
 * Settings of the play test screen (debug builds): whether playback tests assume hardware decoding.
 */
public class aVideoPlayTestConstants {
	public static boolean supportHardWare = false;
}

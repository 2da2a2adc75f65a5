package org.velreren.android.corejar.utils;

/**
 * Settings of the play test screen (debug builds): hardware decoding, the stream type (mp4 or not, and
 * m3u8 for the second platform), the ad type, and whether ads are forced off.
 */
public class aVideoPlayTestConstants {
	public static boolean supportHardWare = false;
	public static boolean isFouceNoAd = false;
	public static boolean isMp4 = false;
	public static boolean isFoucePPS4m3u8 = false;
	public static int isAdType = 1;
}

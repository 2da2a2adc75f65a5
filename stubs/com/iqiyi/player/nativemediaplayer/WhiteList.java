// Stands in for the native player core's codec white list (the whitelist library is native; without it nothing is fetched and the system player stays chosen).
package com.iqiyi.player.nativemediaplayer;

public class WhiteList {
	/** -1 until a white list has been read. */
	public static int return_code = -1;
	/** CodecType ordinal the device should decode with. */
	public static int codec_type = CodecType.SystemPlayer.ordinal();
	private static boolean dolby_supported = false;

	public interface Callback {
		void OnWhiteListResult(int return_code, int codec_type);
	}

	public static void Get_Whitelist(String library_path, String url, String device_info, Callback callback) {
		try {
			System.load(library_path);
		} catch (Throwable t) {
			// no native white list here: keep the system player
			return_code = -1;
			codec_type = CodecType.SystemPlayer.ordinal();
		}
	}

	public static boolean IsDolbySupported() {
		return dolby_supported;
	}
}

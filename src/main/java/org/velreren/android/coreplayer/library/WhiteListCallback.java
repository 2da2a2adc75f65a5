package org.velreren.android.coreplayer.library;

import com.iqiyi.player.nativemediaplayer.WhiteList;

import org.velreren.android.corejar.log.Logger;

/**
 * Receives the codec white list result and keeps the codec type the device should use.
 */
public class WhiteListCallback implements WhiteList.Callback {
	@Override
	public void OnWhiteListResult(int return_code, int codec_type) {
		Logger.b("qiyippsplay", "whitelist", "return_code = " + return_code + ", codec_type = " + codec_type);
		WhiteList.return_code = return_code;
		if (return_code != -1) {
			WhiteList.codec_type = codec_type;
		}
	}
}

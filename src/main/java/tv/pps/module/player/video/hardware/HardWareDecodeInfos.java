/*
 * Scans every codec once, in the private constructor run by the lazy, synchronized getInstance,
 * and caches two flags that the getters return. A decoder listing video/avc whose name lacks the
 * platform software prefixes sets the hardware flag. Any decoder listing audio/eac3 sets the other
 * flag.
 */
package tv.pps.module.player.video.hardware;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * What the device's decoders can do, read once from MediaCodecList: a hardware (non-software)
 * H.264 decoder, and a Dolby Digital Plus (E-AC-3) decoder.
 */
public class HardWareDecodeInfos {
	private static HardWareDecodeInfos sInstance;
	private boolean hwDecode;
	private boolean ddPlus;

	private HardWareDecodeInfos() {
		try {
			for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
				MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
				if (info == null || info.isEncoder()) {
					continue;
				}
				String name = info.getName() == null ? "" : info.getName();
				for (String type : info.getSupportedTypes()) {
					// The prefixes OMX.google. and c2.android. name Android's built-in software
					// codecs.
					if ("video/avc".equalsIgnoreCase(type) && !name.startsWith("OMX.google.")
							&& !name.startsWith("c2.android.")) {
						hwDecode = true;
					}
					if ("audio/eac3".equalsIgnoreCase(type)) {
						ddPlus = true;
					}
				}
			}
		} catch (Exception e) {
			// A failure during the scan reports neither feature, even if one was found before it.
			hwDecode = false;
			ddPlus = false;
		}
	}

	public static synchronized HardWareDecodeInfos getInstance() {
		if (sInstance == null) {
			sInstance = new HardWareDecodeInfos();
		}
		return sInstance;
	}

	public boolean isSupportHWDecodeUseNative() {
		return hwDecode;
	}

	public boolean isDDPlusSupported() {
		return ddPlus;
	}
}

package org.velreren.android.video.controllerlayer.utils;

import android.content.Context;

import com.iqiyi.player.nativemediaplayer.NativeMediaPlayer;
import com.iqiyi.player.nativemediaplayer.P2PEnvironment;

import org.velreren.android.corejar.QYVideoLib;

import tv.pps.jnimodule.localserver.EmsVodInterface;

/**
 * Starts the P2P module of the player core for online play (only when the core's libraries are
 * loaded), sized by the device: a faster CPU gets a larger cache.
 */
public class P2PTools {
	private static boolean initialized = false;
	private static boolean paused = false;

	public static synchronized void initP2P(Context context, int cpuClock) {
		paused = false;
		if (initialized || !EmsVodInterface.isLoadLibraryOK
				|| !(QYVideoLib.checkIsBigCore() || QYVideoLib.checkIsSimplifiedBigCore())) {
			return;
		}
		P2PEnvironment env = new P2PEnvironment();
		env.local_cache_path = context.getCacheDir().getAbsolutePath() + "/p2p/";
		env.max_cache_size = cpuClock >= 1000000 ? 200 : 100;
		env.max_cache_file_size = 50L * 1024 * 1024;
		try {
			initialized = NativeMediaPlayer.InitilizeP2PModule(env);
		} catch (Throwable t) {
			// no native core here
			initialized = false;
		}
	}

	/** Playing from a local file needs no P2P: the module is marked paused. */
	public static synchronized void pauseP2P() {
		paused = true;
	}

	public static boolean isPaused() {
		return paused;
	}

	public static boolean isInitialized() {
		return initialized;
	}
}

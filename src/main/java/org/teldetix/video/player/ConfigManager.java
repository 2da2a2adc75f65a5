package org.teldetix.video.player;

import org.teldetix.video.playcontrol.VideoPlayer;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.bridge.CoreType;

/**
 * Answers which play core is in use and whether the player got ready to play.
 */
public class ConfigManager {
	private static ConfigManager instance;

	public static synchronized ConfigManager getInstance() {
		if (instance == null) {
			instance = new ConfigManager();
		}
		return instance;
	}

	public boolean isPlayerReady() {
		return VideoPlayer.getInstance().getPlayerController() != null
				&& VideoPlayer.getInstance().getPlayerController().isCanPlay();
	}

	/** The big core ("1") or the simplified big core ("5"); null for the system player. */
	public CoreType getCoreType() {
		if (QYVideoLib.checkIsBigCore()) {
			return CoreType.CORE_I;
		}
		if (QYVideoLib.checkIsSimplifiedBigCore()) {
			return CoreType.CORE_H;
		}
		return null;
	}
}

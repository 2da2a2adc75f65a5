package org.teldetix.video.config;

import org.teldetix.video.playcontrol.PlayerStateManager;
import org.velreren.android.corejar.bridge.PlayMode;

/**
 * Player-wide settings of the current playback: online or offline, which player is in front, and
 * whether an ad plays or the player has stopped.
 */
public class ConfigManager {
	private static ConfigManager instance;

	private boolean adPlaying = false;
	private boolean playerStopped = false;
	private PlayMode playMode = PlayMode.ONLINE;
	private PlayerType2 playerType = PlayerType2.MAIN;

	public static synchronized ConfigManager getInstance() {
		if (instance == null) {
			instance = new ConfigManager();
		}
		return instance;
	}

	/** Takes the ad state of the selected player. */
	public void updateAdState() {
		adPlaying = PlayerStateManager.getInstance().isAdPlaying();
	}

	public boolean isAdPlaying() {
		return adPlaying;
	}

	public boolean isPlayerStopped() {
		return playerStopped;
	}

	public void setPlayerStopped(boolean playerStopped) {
		this.playerStopped = playerStopped;
	}

	public PlayMode getPlayMode() {
		return playMode;
	}

	public void setPlayMode(PlayMode playMode) {
		this.playMode = playMode;
	}

	public PlayerType2 getPlayerType() {
		return playerType;
	}

	public void setPlayerType(PlayerType2 playerType) {
		this.playerType = playerType;
	}
}

/*
 * Keeps one PlayerSession per integer player id inside a process-wide singleton, and routes every
 * property getter and setter to whichever session selectPlayer last made current. selectPlayer
 * builds the id-to-session map on first use, then either reuses a stored session or creates and
 * stores a new one. removePlayer clears the current reference and drops the id. Each accessor
 * checks currentPlayer first, so before any selectPlayer, or after removePlayer, setters do
 * nothing and getters return fixed fallbacks instead of throwing. PlayerTimerManager reads
 * isFromCache from here when it decides how a finished timer ends playback.
 */
package org.teldetix.video.playcontrol;

import java.util.HashMap;

import org.teldetix.video.constants.PartnerVideoType;
import org.teldetix.video.constants.PlayerMode;

public class PlayerSessionManager {
	
	/**
	 * Every accessor forwards to this session. It is null until selectPlayer runs, and null again
	 * after any removePlayer call, whatever id was removed.
	 */
	private PlayerSession currentPlayer;
	/**
	 * getInstance creates this on first use. removePlayer can reset it to null, and the next
	 * getInstance then builds a fresh manager with no sessions.
	 */
	private static PlayerSessionManager instance;
	/**
	 * Holds the id last passed to selectPlayer or removePlayer.
	 */
	private int playerId;
	/**
	 * Stays null until the first selectPlayer call. removePlayer treats a null map the same as an
	 * empty one.
	 */
	private HashMap<Integer,PlayerSession> playerSessions;
	
	/**
	 * The class lock makes concurrent first callers share one instance. Code that keeps the
	 * returned reference after removePlayer resets the singleton goes on using the old object and
	 * its sessions.
	 */
	public static PlayerSessionManager getInstance() {
		synchronized (PlayerSessionManager.class) {
			if (instance == null) {
				instance = new PlayerSessionManager();
			}
			return instance;
		}
	}
	
	public int getVideoWidth() {
		// Like most numeric getters here, this reports 0 when no session is selected. String
		// getters fall back to "" and flag getters to false.
		return currentPlayer != null ? currentPlayer.getVideoWidth() : 0;
	}

	public int getVideoHeight() {
		return currentPlayer != null ? currentPlayer.getVideoHeight() : 0;
	}

	public String getTitle() {
		return currentPlayer != null ? currentPlayer.getTitle() : "";
	}

	public int getDuration() {
		return currentPlayer != null ? currentPlayer.getDuration() : 0;
	}

	public int getCurrentPosition() {
		return currentPlayer != null ? currentPlayer.getCurrentPosition() : 0;
	}

	public PlayerMode getPlayerMode() {
		return currentPlayer != null ? currentPlayer.getPlayerMode() : PlayerMode.DEFAULT;
	}

	/**
	 * The setters share this shape. The value reaches the session only if selectPlayer has run;
	 * otherwise it is dropped silently and is not kept for later.
	 */
	public void setSeekPosition(int param) {
		if(currentPlayer != null){
			currentPlayer.setSeekPosition(param);
		}
	}

	public void setSourceUrl(String param) {
		if(currentPlayer != null){
			currentPlayer.setSourceUrl(param);
		}
	}

	public void setDefinition(PartnerVideoType param) {
		if(currentPlayer != null){
			currentPlayer.setDefinition(param);
		}
	}

	public void setPlayerMode(PlayerMode param) {
		if(currentPlayer != null){
			currentPlayer.setPlayerMode(param);
		}
	}

	public void setMuted(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setMuted(param);
		}
	}

	public String getAlbumId() {
		return currentPlayer != null ? currentPlayer.getAlbumId() : "";
	}

	public void setBufferPercent(int param) {
		if(currentPlayer != null){
			currentPlayer.setBufferPercent(param);
		}
	}

	public void setAlbumId(String param) {
		if(currentPlayer != null){
			currentPlayer.setAlbumId(param);
		}
	}

	public void setAutoPlay(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setAutoPlay(param);
		}
	}

	public void setVideoIndex(int param) {
		if(currentPlayer != null){
			currentPlayer.setVideoIndex(param);
		}
	}

	public boolean isLive() {
		return currentPlayer != null ? currentPlayer.isLive() : false;
	}

	public void setTvId(String param) {
		if(currentPlayer != null){
			currentPlayer.setTvId(param);
		}
	}

	public void setLive(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setLive(param);
		}
	}

	public int getVolume() {
		return currentPlayer != null ? currentPlayer.getVolume() : 0;
	}

	public void setVolume(int param) {
		if(currentPlayer != null){
			currentPlayer.setVolume(param);
		}
	}

	public void setVideoName(String param) {
		if(currentPlayer != null){
			currentPlayer.setVideoName(param);
		}
	}

	public void setPaused(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setPaused(param);
		}
	}

	public int getSpeed() {
		return currentPlayer != null ? currentPlayer.getSpeed() : 0;
	}

	public void setSpeed(int param) {
		if(currentPlayer != null){
			currentPlayer.setSpeed(param);
		}
	}

	public void setPlayerKey(String param) {
		if(currentPlayer != null){
			currentPlayer.setPlayerKey(param);
		}
	}

	public void setFullScreen(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setFullScreen(param);
		}
	}

	public boolean isFromCache() {
		return currentPlayer != null ? currentPlayer.isFromCache() : false;
	}

	public void setStartTime(int param) {
		if(currentPlayer != null){
			currentPlayer.setStartTime(param);
		}
	}

	public void setFromCache(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setFromCache(param);
		}
	}

	public PartnerVideoType getDefinition() {
		// Falls back to PartnerVideoType.BaseLine rather than null, so callers can use the result
		// without a null check.
		return currentPlayer != null ? currentPlayer.getDefinition() : PartnerVideoType.BaseLine;
	}

	public void setQualityIndex(int param) {
		if(currentPlayer != null){
			currentPlayer.setQualityIndex(param);
		}
	}

	public void setPreloaded(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setPreloaded(param);
		}
	}

	public void setRetryCount(int param) {
		if(currentPlayer != null){
			currentPlayer.setRetryCount(param);
		}
	}

	public boolean isAdShowing() {
		return currentPlayer != null ? currentPlayer.isAdShowing() : false;
	}

	public void setAdDuration(int param) {
		if(currentPlayer != null){
			currentPlayer.setAdDuration(param);
		}
	}

	public boolean isDownloaded() {
		return currentPlayer != null ? currentPlayer.isDownloaded() : false;
	}

	public int getBitrate() {
		return currentPlayer != null ? currentPlayer.getBitrate() : 0;
	}

	public void setBitrate(int param) {
		if(currentPlayer != null){
			currentPlayer.setBitrate(param);
		}
	}

	public int getFrameRate() {
		return currentPlayer != null ? currentPlayer.getFrameRate() : 0;
	}

	public void setFrameRate(int param) {
		if(currentPlayer != null){
			currentPlayer.setFrameRate(param);
		}
	}

	public int getPlayedSeconds() {
		return currentPlayer != null ? currentPlayer.getPlayedSeconds() : 0;
	}

	public void setPlayedSeconds(int param) {
		if(currentPlayer != null){
			currentPlayer.setPlayedSeconds(param);
		}
	}

	public int getLoadingTime() {
		return currentPlayer != null ? currentPlayer.getLoadingTime() : 0;
	}

	public void setLoadingTime(int param) {
		if(currentPlayer != null){
			currentPlayer.setLoadingTime(param);
		}
	}

	public void setChannelId(int param) {
		if(currentPlayer != null){
			currentPlayer.setChannelId(param);
		}
	}

	public boolean isSeeking() {
		return currentPlayer != null ? currentPlayer.isSeeking() : false;
	}

	public int getAudioTrack() {
		// Unlike most numeric getters, this answers 2 rather than 0 when no session is selected.
		return currentPlayer != null ? currentPlayer.getAudioTrack() : 2;
	}

	public void setAudioTrack(int param) {
		if(currentPlayer != null){
			currentPlayer.setAudioTrack(param);
		}
	}

	public int getPlayCount() {
		return currentPlayer != null ? currentPlayer.getPlayCount() : 0;
	}

	public void setPlayCount(int param) {
		if(currentPlayer != null){
			currentPlayer.setPlayCount(param);
		}
	}

	public int getErrorCode() {
		return currentPlayer != null ? currentPlayer.getErrorCode() : 0;
	}

	public void setErrorCode(int param) {
		if(currentPlayer != null){
			currentPlayer.setErrorCode(param);
		}
	}

	public void setScreenMode(int param) {
		if(currentPlayer != null){
			currentPlayer.setScreenMode(param);
		}
	}

	public boolean isCompleted() {
		return currentPlayer != null ? currentPlayer.isCompleted() : false;
	}

	public int getSubtitleIndex() {
		// Answers -1 without a session, rather than the 0 that most numeric getters use.
		return currentPlayer != null ? currentPlayer.getSubtitleIndex() : -1;
	}

	public void setSubtitleIndex(int param) {
		if(currentPlayer != null){
			currentPlayer.setSubtitleIndex(param);
		}
	}

	public boolean isRecording() {
		return currentPlayer != null ? currentPlayer.isRecording() : false;
	}

	// Drops the session; the singleton itself is released once no sessions are left.
	public void removePlayer(int playerId) {
		// Clears the current session even when playerId differs from the selected one, so every
		// forwarded call reports fallbacks until selectPlayer runs again.
		this.playerId = playerId;
		currentPlayer = null;
		// The singleton is cleared only when the map is null or already empty on entry. For
		// example, with one session left, a first call removes that entry and keeps the instance;
		// a second call with any id then sets instance to null.
		if(playerSessions == null || playerSessions.isEmpty()) {
			instance = null;
			return;
		} else {
			// Removing an id that is not in the map leaves the map unchanged.
			playerSessions.remove(playerId);
		}
	}

	public String getDeviceId() {
		return currentPlayer != null ? currentPlayer.getDeviceId() : "";
	}

	/**
	 * Must run before any setter has an effect. Selecting the same id again returns to the same
	 * session with its stored values, while a new id starts from a fresh PlayerSession.
	 */
	public void selectPlayer(int playerId) {
		this.playerId = playerId;
		if(playerSessions == null) {
			playerSessions = new HashMap<Integer,PlayerSession>();
		}
		// A hit reuses the existing session, so values set earlier survive switching back and
		// forth between ids.
		if(playerSessions.get(playerId) != null) {
			currentPlayer = playerSessions.get(playerId);
		} else {
			currentPlayer = new PlayerSession();
			playerSessions.put(playerId, currentPlayer);
		}
	}

	public int getNetworkType() {
		return currentPlayer != null ? currentPlayer.getNetworkType() : 0;
	}


	public int getSessionNum() {
		return currentPlayer != null ? currentPlayer.getSessionNum() : 0;
	}


	public int getRetryTimes() {
		return currentPlayer != null ? currentPlayer.getRetryTimes() : 0;
	}


	public String getUserAgent() {
		return currentPlayer != null ? currentPlayer.getUserAgent() : "";
	}

	public String getCookie() {
		return currentPlayer != null ? currentPlayer.getCookie() : "";
	}

}

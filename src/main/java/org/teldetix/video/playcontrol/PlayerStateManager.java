/*
 * Keeps playback state the same way PlayerSessionManager keeps session properties: a singleton
 * holds one PlayerCore per integer player id and forwards each getter and setter to the core
 * chosen by the latest selectPlayer call. With no core selected, setters are ignored and getters
 * return fixed fallbacks. Several fallbacks are nonzero: -1 for status code and network state, 1
 * for player type and quality, 4 for progress step, -1000 for last seek position, and null for
 * VideoInfo. setPlayerState and getPlayerState each write a debug log line on every call.
 * PlayerTimerManager reads isSoundOff and isDrm from here.
 */
package org.teldetix.video.playcontrol;

import java.util.HashMap;

import org.velreren.android.corejar.log.Logger;
import com.iqiyi.player.nativemediaplayer.VideoInfo;

public class PlayerStateManager {
	
	/**
	 * getInstance creates this on first use. removePlayer resets it to null when no cores remain,
	 * so the next getInstance starts with no cores.
	 */
	private static PlayerStateManager instance;
	/**
	 * Holds the last id given to selectPlayer or removePlayer, widened from int to long.
	 */
	private long sessionId;
	/**
	 * Created on the first selectPlayer call. removePlayer treats a null map like an empty one.
	 */
	private HashMap<Integer,PlayerCore> playerCores;
	/**
	 * Target of every forwarded call. It is null before the first selectPlayer and after any
	 * removePlayer.
	 */
	private PlayerCore currentPlayer;
	
	/**
	 * The class-level lock makes concurrent first calls share one instance. Callers that hold a
	 * reference past a reset keep using the old manager and its cores.
	 */
	public static PlayerStateManager getInstance() {
		synchronized (PlayerStateManager.class) {
			if (instance == null) {
				instance = new PlayerStateManager();
			}
			return instance;
		}
	}
	
	public boolean isPlaying() {
		return currentPlayer != null ? currentPlayer.isPlaying() : false;
	}

	public long getPosition() {
		return currentPlayer != null ? currentPlayer.getPosition() : 0;
	}

	public VideoInfo getVideoInfo() {
		// Returns null when no core is selected, so callers must check the result before
		// dereferencing it.
		return currentPlayer != null ? currentPlayer.getVideoInfo() : null;
	}

	public int getStatusCode() {
		// Returns -1 without a core, unlike the 0 fallback of most numeric getters here.
		return currentPlayer != null ? currentPlayer.getStatusCode() : -1;
	}

	public boolean isAdPlaying() {
		return currentPlayer != null ? currentPlayer.isAdPlaying() : false;
	}

	public boolean isLoading() {
		return currentPlayer != null ? currentPlayer.isLoading() : false;
	}

	public int getSeekCount() {
		return currentPlayer != null ? currentPlayer.getSeekCount() : 0;
	}

	public boolean isBuffering() {
		return currentPlayer != null ? currentPlayer.isBuffering() : false;
	}

	public PlayType getPlayerStatus() {
		// Falls back to PlayType.DEFAULT rather than null, so the result can be compared without a
		// null check.
		return currentPlayer != null ? currentPlayer.getPlayerStatus() : PlayType.DEFAULT;
	}

	public int getPlayerType() {
		// Returns 1 without a core.
		return currentPlayer != null ? currentPlayer.getPlayerType() : 1;
	}

	public boolean isHalfScreen() {
		return currentPlayer != null ? currentPlayer.isHalfScreen() : false;
	}

	public boolean isLivePlaying() {
		return currentPlayer != null ? currentPlayer.isLivePlaying() : false;
	}

	public long getDurationMs() {
		return currentPlayer != null ? currentPlayer.getDurationMs() : 0;
	}

	public int getVideoCount() {
		return currentPlayer != null ? currentPlayer.getVideoCount() : 0;
	}

	public boolean isCompleted() {
		return currentPlayer != null ? currentPlayer.isCompleted() : false;
	}

	public boolean isSoundOn() {
		return currentPlayer != null ? currentPlayer.isSoundOn() : false;
	}

	public boolean isPreviewing() {
		return currentPlayer != null ? currentPlayer.isPreviewing() : false;
	}

	public String getCurrentUrl() {
		// Returns "" rather than null when no core is selected.
		return currentPlayer != null ? currentPlayer.getCurrentUrl() : "";
	}

	public void stopPlayback() {
		// Does nothing when no core is selected; the stop request is not queued for a later core.
		if(currentPlayer != null){
			currentPlayer.stopPlayback();
		}
	}

	/**
	 * A known id switches back to its existing core with all previously set state. An unknown id
	 * gets a fresh PlayerCore, which is stored so it can be selected later.
	 */
	public void selectPlayer(int playerId) {
		sessionId = playerId;
		if(playerCores ==null) {
			playerCores = new HashMap<Integer,PlayerCore>();
		}
		if(playerCores.get(playerId) != null) {
			currentPlayer = playerCores.get(playerId);
		} else {
			currentPlayer = new PlayerCore();
			playerCores.put(playerId, currentPlayer);
		}
	}

	public void setPosition(long param) {
		if(currentPlayer != null){
			currentPlayer.setPosition(param);
		}
	}

	public void setCurrentUrl(String param) {
		if(currentPlayer != null){
			currentPlayer.setCurrentUrl(param);
		}
	}

	public void setPlayerStatus(PlayType param) {
		if(currentPlayer != null){
			currentPlayer.setPlayerStatus(param);
		}
	}

	public void setPlayerState(PlayerState param) {
		// The log line is written before the null check, so a state change is logged even when it
		// is dropped because no core is selected.
		Logger.d("qiyippsplay", "设置当前播放状态 ：mPlayerStatus = " + param);
		if(currentPlayer != null){
			currentPlayer.setPlayerState(param);
		}
	}

	public void setVideoInfo(VideoInfo param) {
		if(currentPlayer != null){
			currentPlayer.setVideoInfo(param);
		}
	}

	public void setAdPlaying(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setAdPlaying(param);
		}
	}

	public String getTvId() {
		return currentPlayer != null ? currentPlayer.getTvId() : "";
	}

	/**
	 * Pairs with getTvId; each forwards its value to the current core unchanged.
	 */
	public void setTvIdValue(String param) {
		if(currentPlayer != null){
			currentPlayer.setTvIdValue(param);
		}
	}

	public void setBuffering(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setBuffering(param);
		}
	}

	public void setMaxRetry(int param) {
		if(currentPlayer != null){
			currentPlayer.setMaxRetry(param);
		}
	}

	public void setBufferedPosition(long param) {
		if(currentPlayer != null){
			currentPlayer.setBufferedPosition(param);
		}
	}

	public boolean isSoundOff() {
		// Read separately from isSoundOn. With no core both return false, so false here does not
		// mean sound is on.
		return currentPlayer != null ? currentPlayer.isSoundOff() : false;
	}

	public void setAlbumId(String param) {
		if(currentPlayer != null){
			currentPlayer.setAlbumId(param);
		}
	}

	public void setLoading(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setLoading(param);
		}
	}

	public void setSeekCount(int param) {
		if(currentPlayer != null){
			currentPlayer.setSeekCount(param);
		}
	}

	public void setDownloadedBytes(long param) {
		if(currentPlayer != null){
			currentPlayer.setDownloadedBytes(param);
		}
	}

	public long getTotalDuration() {
		// Returns 0 without a core, the same fallback as getDurationMs, though each forwards to a
		// different PlayerCore method.
		return currentPlayer != null ? currentPlayer.getTotalDuration() : 0;
	}

	public void setVideoName(String param) {
		if(currentPlayer != null){
			currentPlayer.setVideoName(param);
		}
	}

	public void setSoundOn(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setSoundOn(param);
		}
	}

	public void setPlayerType(int param) {
		if(currentPlayer != null){
			currentPlayer.setPlayerType(param);
		}
	}

	public void setTotalDuration(long param) {
		if(currentPlayer != null){
			currentPlayer.setTotalDuration(param);
		}
	}

	public boolean isAdShown() {
		return currentPlayer != null ? currentPlayer.isAdShown() : false;
	}

	public void setPlayerKey(String param) {
		if(currentPlayer != null){
			currentPlayer.setPlayerKey(param);
		}
	}

	public void setPreviewing(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setPreviewing(param);
		}
	}

	public void setStatusCode(int param) {
		if(currentPlayer != null){
			currentPlayer.setStatusCode(param);
		}
	}

	public void setElapsedTime(long param) {
		if(currentPlayer != null){
			currentPlayer.setElapsedTime(param);
		}
	}

	public boolean isSeekable() {
		return currentPlayer != null ? currentPlayer.isSeekable() : false;
	}

	public void setVerticalVideo(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setVerticalVideo(param);
		}
	}

	public void setVideoIndex(int param) {
		if(currentPlayer != null){
			currentPlayer.setVideoIndex(param);
		}
	}

	public void setBytesRead(long param) {
		if(currentPlayer != null){
			currentPlayer.setBytesRead(param);
		}
	}

	public int getRetryCount() {
		return currentPlayer != null ? currentPlayer.getRetryCount() : 0;
	}

	public void setLivePlaying(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setLivePlaying(param);
		}
	}

	/**
	 * Pairs with getRetryCount. With no core the value is dropped and getRetryCount reports 0.
	 */
	public void setRetryCountValue(int param) {
		if(currentPlayer != null){
			currentPlayer.setRetryCountValue(param);
		}
	}

	public void setPreloadSize(long param) {
		if(currentPlayer != null){
			currentPlayer.setPreloadSize(param);
		}
	}

	public int getBufferingCount() {
		return currentPlayer != null ? currentPlayer.getBufferingCount() : 0;
	}

	public void setLiveMode(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setLiveMode(param);
		}
	}

	public void setBufferingCount(int param) {
		if(currentPlayer != null){
			currentPlayer.setBufferingCount(param);
		}
	}

	public int getNetworkState() {
		// Returns -1 without a core rather than 0.
		return currentPlayer != null ? currentPlayer.getNetworkState() : -1;
	}

	public void setSeekable(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setSeekable(param);
		}
	}

	public void setNetworkState(int param) {
		if(currentPlayer != null){
			currentPlayer.setNetworkState(param);
		}
	}

	public boolean isFullScreen() {
		return currentPlayer != null ? currentPlayer.isFullScreen() : false;
	}

	public void setFullScreen(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setFullScreen(param);
		}
	}

	public void setScreenMode(int param) {
		if(currentPlayer != null){
			currentPlayer.setScreenMode(param);
		}
	}

	public PlayerState getPlayerState() {
		// Starts from PlayerState.DEFAULT, so this method's own fallback is never null. A selected
		// core's value replaces it.
		PlayerState result = PlayerState.DEFAULT;
		if(currentPlayer != null){
			result = currentPlayer.getPlayerState();
		}
		// Logs whichever value is returned, including the fallback.
		Logger.d("qiyippsplay", "获取当前播放状态 ：mCurrentPlayerStatus = " + result);
		return result;
	}

	public void setPaused(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setPaused(param);
		}
	}

	public void setAudioTrack(int param) {
		if(currentPlayer != null){
			currentPlayer.setAudioTrack(param);
		}
	}

	public int getCurrentQuality() {
		// Returns 1 without a core.
		return currentPlayer != null ? currentPlayer.getCurrentQuality() : 1;
	}

	public void setMuted(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setMuted(param);
		}
	}

	// Drops the session; the singleton itself is released once no sessions are left.
	public void removePlayer(int playerId) {
		sessionId = playerId;
		// Clears the current core even if playerId names a different one, so every forwarded
		// getter reports its fallback until selectPlayer is called again.
		currentPlayer = null;
		// The singleton is dropped only when the map is null or already empty on entry. Removing
		// the last core leaves the instance in place, and the next removePlayer call then clears
		// it.
		if(playerCores == null || playerCores.isEmpty()) {
			instance = null;
			return;
		} else {
			playerCores.remove(playerId);
		}
	}

	public long getStartTime() {
		return currentPlayer != null ? currentPlayer.getStartTime() : 0;
	}

	public void setAutoPlay(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setAutoPlay(param);
		}
	}

	public long getEndTime() {
		return currentPlayer != null ? currentPlayer.getEndTime() : 0;
	}

	public void setRepeat(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setRepeat(param);
		}
	}

	public boolean isPreloaded() {
		return currentPlayer != null ? currentPlayer.isPreloaded() : false;
	}

	public void setPreloaded(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setPreloaded(param);
		}
	}

	public int getPlayedCount() {
		return currentPlayer != null ? currentPlayer.getPlayedCount() : 0;
	}

	public void setDrmProtected(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setDrmProtected(param);
		}
	}

	public boolean isDrm() {
		// PlayerTimerManager.showTimerDialog combines this with isFromCache from
		// PlayerSessionManager. With no core it returns false.
		return currentPlayer != null ? currentPlayer.isDrm() : false;
	}

	public void setDownloading(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setDownloading(param);
		}
	}

	public boolean isRecording() {
		return currentPlayer != null ? currentPlayer.isRecording() : false;
	}

	public void setRecording(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setRecording(param);
		}
	}

	public boolean isSubtitleOn() {
		return currentPlayer != null ? currentPlayer.isSubtitleOn() : false;
	}

	public void setSubtitleOn(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setSubtitleOn(param);
		}
	}

	public int getProgressStep() {
		// Returns 4 without a core.
		return currentPlayer != null ? currentPlayer.getProgressStep() : 4;
	}

	public void setTracking(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setTracking(param);
		}
	}

	public long getTimeShift() {
		return currentPlayer != null ? currentPlayer.getTimeShift() : 0;
	}

	/**
	 * Takes a boolean while getTimeShift returns a long; each forwards its value unchanged.
	 */
	public void setTimeShift(boolean param) {
		if(currentPlayer != null){
			currentPlayer.setTimeShift(param);
		}
	}

	public long getLastSeekPosition() {
		// Returns -1000 without a core.
		return currentPlayer != null ? currentPlayer.getLastSeekPosition() : -1000;
	}

	public String getUserAgent() {
		return currentPlayer != null ? currentPlayer.getUserAgent() : "";
	}

	public String getCookie() {
		return currentPlayer != null ? currentPlayer.getCookie() : "";
	}

	public String getToken() {
		return currentPlayer != null ? currentPlayer.getToken() : "";
	}

	public boolean isDeviceSupported() {
		// Returns false without a core, so a manager with no selected player reports the device as
		// unsupported.
		return currentPlayer != null ? currentPlayer.isDeviceSupported() : false;
	}

}

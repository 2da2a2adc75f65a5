/*
 * A plain holder of one player's session values: private fields with getters and setters and no
 * logic, so nothing keeps related values, such as a position and the duration, in step. A new
 * instance starts with Java defaults (0, false, null) except definition and playerMode. Every
 * accessor reads or writes its field directly, without checks or conversions.
 */
package org.teldetix.video.playcontrol;

import org.teldetix.video.constants.PartnerVideoType;
import org.teldetix.video.constants.PlayerMode;

/**
 * The session data of one player, kept by PlayerSessionManager.
 */
public class PlayerSession {
	private int adDuration;
	private boolean adShowing;
	private String albumId;
	private int audioTrack;
	private boolean autoPlay;
	private int bitrate;
	private int bufferPercent;
	private int channelId;
	private boolean completed;
	private String cookie;
	private int currentPosition;
	/**
	 * Starts at BaseLine, so getDefinition returns BaseLine until setDefinition changes it;
	 * setDefinition(null) makes it return null.
	 */
	private PartnerVideoType definition = PartnerVideoType.BaseLine;
	private String deviceId;
	private boolean downloaded;
	private int duration;
	private int errorCode;
	private int frameRate;
	private boolean fromCache;
	private boolean fullScreen;
	private boolean live;
	private int loadingTime;
	private boolean muted;
	private int networkType;
	private boolean paused;
	private int playCount;
	private int playedSeconds;
	private String playerKey;
	/**
	 * Starts at DEFAULT, so getPlayerMode gives DEFAULT until setPlayerMode is called.
	 */
	private PlayerMode playerMode = PlayerMode.DEFAULT;
	private boolean preloaded;
	private int qualityIndex;
	private boolean recording;
	private int retryCount;
	private int retryTimes;
	private int screenMode;
	/**
	 * A separate field from currentPosition; setSeekPosition does not change what
	 * getCurrentPosition returns.
	 */
	private int seekPosition;
	private boolean seeking;
	private int sessionNum;
	private String sourceUrl;
	private int speed;
	private int startTime;
	private int subtitleIndex;
	private String title;
	private String tvId;
	private String userAgent;
	private int videoHeight;
	private int videoIndex;
	private String videoName;
	private int videoWidth;
	private int volume;

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public String getTitle() {
		return title;
	}

	public int getDuration() {
		return duration;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public PlayerMode getPlayerMode() {
		return playerMode;
	}

	public void setSeekPosition(int seekPosition) {
		this.seekPosition = seekPosition;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public void setDefinition(PartnerVideoType definition) {
		this.definition = definition;
	}

	public void setPlayerMode(PlayerMode playerMode) {
		this.playerMode = playerMode;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setBufferPercent(int bufferPercent) {
		this.bufferPercent = bufferPercent;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public void setVideoIndex(int videoIndex) {
		this.videoIndex = videoIndex;
	}

	public boolean isLive() {
		return live;
	}

	public void setTvId(String tvId) {
		this.tvId = tvId;
	}

	public void setLive(boolean live) {
		this.live = live;
	}

	public int getVolume() {
		return volume;
	}

	/**
	 * No clamping: any int, negative included, is stored as given.
	 */
	public void setVolume(int volume) {
		this.volume = volume;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public int getSpeed() {
		return speed;
	}

	/**
	 * Any int is kept as given; no range is checked.
	 */
	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setPlayerKey(String playerKey) {
		this.playerKey = playerKey;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public boolean isFromCache() {
		return fromCache;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public void setFromCache(boolean fromCache) {
		this.fromCache = fromCache;
	}

	public PartnerVideoType getDefinition() {
		return definition;
	}

	public void setQualityIndex(int qualityIndex) {
		this.qualityIndex = qualityIndex;
	}

	public void setPreloaded(boolean preloaded) {
		this.preloaded = preloaded;
	}

	/**
	 * setRetryCount writes retryCount, while getRetryTimes reads the separate retryTimes field, so
	 * it does not reflect this value.
	 */
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public boolean isAdShowing() {
		return adShowing;
	}

	public void setAdDuration(int adDuration) {
		this.adDuration = adDuration;
	}

	public boolean isDownloaded() {
		return downloaded;
	}

	public int getBitrate() {
		return bitrate;
	}

	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	public int getFrameRate() {
		return frameRate;
	}

	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}

	public int getPlayedSeconds() {
		return playedSeconds;
	}

	public void setPlayedSeconds(int playedSeconds) {
		this.playedSeconds = playedSeconds;
	}

	public int getLoadingTime() {
		return loadingTime;
	}

	public void setLoadingTime(int loadingTime) {
		this.loadingTime = loadingTime;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public boolean isSeeking() {
		return seeking;
	}

	public int getAudioTrack() {
		return audioTrack;
	}

	public void setAudioTrack(int audioTrack) {
		this.audioTrack = audioTrack;
	}

	public int getPlayCount() {
		return playCount;
	}

	/**
	 * Stored as given; the caller does the counting.
	 */
	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * Kept until overwritten; nothing here clears it when a new play starts.
	 */
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setScreenMode(int screenMode) {
		this.screenMode = screenMode;
	}

	public boolean isCompleted() {
		return completed;
	}

	public int getSubtitleIndex() {
		return subtitleIndex;
	}

	public void setSubtitleIndex(int subtitleIndex) {
		this.subtitleIndex = subtitleIndex;
	}

	public boolean isRecording() {
		return recording;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public int getNetworkType() {
		return networkType;
	}

	public int getSessionNum() {
		return sessionNum;
	}

	public int getRetryTimes() {
		return retryTimes;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public String getCookie() {
		return cookie;
	}
}

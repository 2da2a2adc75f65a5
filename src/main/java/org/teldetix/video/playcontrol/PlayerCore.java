/*
 * A plain holder of one player's play state: private fields with getters and setters, and logic
 * only in stopPlayback and setTimeShift. Nothing here keeps fields consistent with each other, so
 * a caller that changes one flag, such as buffering, must adjust related ones itself. A new
 * instance starts with Java defaults (false, 0, null) apart from playerStatus and playerType.
 */
package org.teldetix.video.playcontrol;

import com.iqiyi.player.nativemediaplayer.VideoInfo;

/**
 * The play state of one player, kept by PlayerStateManager.
 */
public class PlayerCore {
	private boolean adPlaying;
	private boolean adShown;
	private String albumId;
	private int audioTrack;
	private boolean autoPlay;
	private long bufferedPosition;
	private boolean buffering;
	private int bufferingCount;
	private long bytesRead;
	private boolean completed;
	private String cookie;
	private int currentQuality;
	private String currentUrl;
	private boolean deviceSupported;
	private long downloadedBytes;
	private boolean downloading;
	private boolean drm;
	private boolean drmProtected;
	private long durationMs;
	private long elapsedTime;
	private long endTime;
	private boolean fullScreen;
	private boolean halfScreen;
	private long lastSeekPosition;
	private boolean liveMode;
	private boolean livePlaying;
	private boolean loading;
	private int maxRetry;
	private boolean muted;
	private int networkState;
	private boolean paused;
	private int playedCount;
	private String playerKey;
	/**
	 * Null until setPlayerState is called, since it has no initial value.
	 */
	private PlayerState playerState;
	/**
	 * Starts at DEFAULT, so getPlayerStatus returns DEFAULT until a setter changes it.
	 */
	private PlayType playerStatus = PlayType.DEFAULT;
	/**
	 * Starts at 1, not 0, so getPlayerType gives 1 before any setPlayerType call.
	 */
	private int playerType = 1;
	private boolean playing;
	private long position;
	private long preloadSize;
	private boolean preloaded;
	private boolean previewing;
	private int progressStep;
	private boolean recording;
	private boolean repeat;
	private int retryCount;
	private int screenMode;
	private int seekCount;
	private boolean seekable;
	private boolean soundOff;
	private boolean soundOn;
	private long startTime;
	private int statusCode;
	private boolean subtitleOn;
	/**
	 * Holds the System.currentTimeMillis() value at which time shift was turned on, or 0 while it
	 * is off.
	 */
	private long timeShift;
	private String token;
	private long totalDuration;
	private boolean tracking;
	private String tvId;
	private String userAgent;
	private boolean verticalVideo;
	private int videoCount;
	private int videoIndex;
	private VideoInfo videoInfo;
	private String videoName;

	public boolean isPlaying() {
		return playing;
	}

	public long getPosition() {
		return position;
	}

	public VideoInfo getVideoInfo() {
		return videoInfo;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public boolean isAdPlaying() {
		return adPlaying;
	}

	public boolean isLoading() {
		return loading;
	}

	public int getSeekCount() {
		return seekCount;
	}

	public boolean isBuffering() {
		return buffering;
	}

	public PlayType getPlayerStatus() {
		return playerStatus;
	}

	public int getPlayerType() {
		return playerType;
	}

	public boolean isHalfScreen() {
		return halfScreen;
	}

	public boolean isLivePlaying() {
		return livePlaying;
	}

	public long getDurationMs() {
		return durationMs;
	}

	public int getVideoCount() {
		return videoCount;
	}

	public boolean isCompleted() {
		return completed;
	}

	public boolean isSoundOn() {
		return soundOn;
	}

	public boolean isPreviewing() {
		return previewing;
	}

	public String getCurrentUrl() {
		return currentUrl;
	}

	/**
	 * Clears only these four flags; position, completed, adPlaying, the counters and the rest keep
	 * their values, so a stopped core still reports where it was.
	 */
	public void stopPlayback() {
		playing = false;
		paused = false;
		loading = false;
		buffering = false;
	}

	/**
	 * No range check: a negative position or one past totalDuration is stored as given.
	 */
	public void setPosition(long position) {
		this.position = position;
	}

	public void setCurrentUrl(String currentUrl) {
		this.currentUrl = currentUrl;
	}

	/**
	 * Accepts null, after which getPlayerStatus returns null instead of DEFAULT.
	 */
	public void setPlayerStatus(PlayType playerStatus) {
		this.playerStatus = playerStatus;
	}

	/**
	 * The caller's instance is kept by reference.
	 */
	public void setPlayerState(PlayerState playerState) {
		this.playerState = playerState;
	}

	/**
	 * The same reference is kept and returned by getVideoInfo; no copy is made.
	 */
	public void setVideoInfo(VideoInfo videoInfo) {
		this.videoInfo = videoInfo;
	}

	public void setAdPlaying(boolean adPlaying) {
		this.adPlaying = adPlaying;
	}

	public String getTvId() {
		return tvId;
	}

	public void setTvIdValue(String tvId) {
		this.tvId = tvId;
	}

	/**
	 * stopPlayback also clears this flag.
	 */
	public void setBuffering(boolean buffering) {
		this.buffering = buffering;
	}

	public void setMaxRetry(int maxRetry) {
		this.maxRetry = maxRetry;
	}

	public void setBufferedPosition(long bufferedPosition) {
		this.bufferedPosition = bufferedPosition;
	}

	public boolean isSoundOff() {
		return soundOff;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	/**
	 * The caller keeps the tally; nothing here increments the seek count.
	 */
	public void setSeekCount(int seekCount) {
		this.seekCount = seekCount;
	}

	public void setDownloadedBytes(long downloadedBytes) {
		this.downloadedBytes = downloadedBytes;
	}

	public long getTotalDuration() {
		return totalDuration;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public void setSoundOn(boolean soundOn) {
		this.soundOn = soundOn;
	}

	public void setPlayerType(int playerType) {
		this.playerType = playerType;
	}

	public void setTotalDuration(long totalDuration) {
		this.totalDuration = totalDuration;
	}

	public boolean isAdShown() {
		return adShown;
	}

	public void setPlayerKey(String playerKey) {
		this.playerKey = playerKey;
	}

	public void setPreviewing(boolean previewing) {
		this.previewing = previewing;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	public boolean isSeekable() {
		return seekable;
	}

	public void setVerticalVideo(boolean verticalVideo) {
		this.verticalVideo = verticalVideo;
	}

	public void setVideoIndex(int videoIndex) {
		this.videoIndex = videoIndex;
	}

	public void setBytesRead(long bytesRead) {
		this.bytesRead = bytesRead;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public void setLivePlaying(boolean livePlaying) {
		this.livePlaying = livePlaying;
	}

	/**
	 * Stores the count as given; stopPlayback does not reset it, so the caller clears it for a new
	 * play.
	 */
	public void setRetryCountValue(int retryCount) {
		this.retryCount = retryCount;
	}

	public void setPreloadSize(long preloadSize) {
		this.preloadSize = preloadSize;
	}

	public int getBufferingCount() {
		return bufferingCount;
	}

	public void setLiveMode(boolean liveMode) {
		this.liveMode = liveMode;
	}

	/**
	 * Stored as given; the class never counts buffering events itself.
	 */
	public void setBufferingCount(int bufferingCount) {
		this.bufferingCount = bufferingCount;
	}

	public int getNetworkState() {
		return networkState;
	}

	public void setSeekable(boolean seekable) {
		this.seekable = seekable;
	}

	public void setNetworkState(int networkState) {
		this.networkState = networkState;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public void setScreenMode(int screenMode) {
		this.screenMode = screenMode;
	}

	public PlayerState getPlayerState() {
		return playerState;
	}

	/**
	 * stopPlayback clears this flag as well.
	 */
	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void setAudioTrack(int audioTrack) {
		this.audioTrack = audioTrack;
	}

	public int getCurrentQuality() {
		return currentQuality;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}

	public boolean isPreloaded() {
		return preloaded;
	}

	public void setPreloaded(boolean preloaded) {
		this.preloaded = preloaded;
	}

	public int getPlayedCount() {
		return playedCount;
	}

	public void setDrmProtected(boolean drmProtected) {
		this.drmProtected = drmProtected;
	}

	/**
	 * Reports drmProtected, the value that setDrmProtected writes.
	 */
	public boolean isDrm() {
		return drmProtected;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	public boolean isRecording() {
		return recording;
	}

	public void setRecording(boolean recording) {
		this.recording = recording;
	}

	public boolean isSubtitleOn() {
		return subtitleOn;
	}

	public void setSubtitleOn(boolean subtitleOn) {
		this.subtitleOn = subtitleOn;
	}

	public int getProgressStep() {
		return progressStep;
	}

	public void setTracking(boolean tracking) {
		this.tracking = tracking;
	}

	/**
	 * Returns the millisecond moment time shift began, 0 when off; the time shifted so far is the
	 * current time minus this value.
	 */
	public long getTimeShift() {
		return timeShift;
	}

	/** Turning time shift on keeps the moment it started; off clears it. */
	public void setTimeShift(boolean timeShift) {
		// Example: setTimeShift(true) at 1000000 ms stores 1000000 and setTimeShift(false) stores
		// 0; calling it with true again moves the start to the new moment.
		this.timeShift = timeShift ? System.currentTimeMillis() : 0;
	}

	public long getLastSeekPosition() {
		return lastSeekPosition;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public String getCookie() {
		return cookie;
	}

	public String getToken() {
		return token;
	}

	public boolean isDeviceSupported() {
		return deviceSupported;
	}
}

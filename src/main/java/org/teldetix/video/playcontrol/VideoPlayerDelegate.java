/*
 * Wraps one PlayerController for an activity: it holds what to play (record, url, ids), creates
 * the controller lazily, and turns the controller's and the bridge's messages into state changes
 * and listener calls on the main thread. The url is the pivot: onStartPlay returns until one is
 * known, and a url starting with "/" or "file:" picks offline mode and landscape. Every state
 * change goes through changeState, which mirrors the paused state into PlayerStateManager and
 * tells each PlayListener. Positions saved on stop, retry, activity pause or exit land in
 * savedPosition and become the next start position, while savePlayRecord reports progress to the
 * app with 4125.
 */
package org.teldetix.video.playcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.iqiyi.player.nativemediaplayer.AudioTrackLanguage;
import com.iqiyi.player.nativemediaplayer.MovieInitParams;
import com.iqiyi.player.nativemediaplayer.VideoInfo;

import hessian._R;
import hessian._T;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.teldetix.video.cardcache.ContentDataHelperRegistry;
import org.teldetix.video.cardcache.VideoContentDataHelper;
import org.teldetix.video.config.ConfigManager;
import org.teldetix.video.data.PlayerData;
import org.teldetix.video.event.AbsQYVideoPlayerListener;
import org.teldetix.video.event.QYAdvertisingListener;
import org.teldetix.video.message.PlayerEvent;
import org.teldetix.video.model.VideoModel;
import org.teldetix.video.pingback.PlayerController;
import org.teldetix.video.pingback.panel.PanelController;
import org.teldetix.video.ui.trysee.TryAndSeeInfo;
import org.teldetix.video.web.WebViewCallbackImpl;
import org.velreren.android.corejar.bridge.PlayListener;
import org.velreren.android.corejar.bridge.PlayerBridge;
import org.velreren.android.corejar.bridge.PlayMode;
import org.velreren.android.corejar.bridge.PlayRequest;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.basecore.utils.NetworkStatus;

/**
 * The player of one activity: keeps what it plays, drives a PlayerController (the native core or
 * the system player) and turns the controller's messages into state and listener calls.
 */
public class VideoPlayerDelegate {
	private static final String TAG = "VideoPlayerDelegate";
	public static final String EXTRA_RECORD = "EXTRA_NAME_FORSTATISTICS";
	public static final String EXTRA_URL = "EXTRA_NAME_PLAY_URL";

	private Activity activity;
	private Context context;
	/**
	 * Bound to the main looper, so messages sent here run handleMessage on the UI thread; destroy
	 * drops any still queued.
	 */
	private final Handler handler;
	/**
	 * Null until initPlayer; retryPlay, resetPlayer and releasePlayer null it again, so the next
	 * start builds a fresh controller in the mode the url then implies.
	 */
	private PlayerController controller;

	private DownloadRecord downloadRecord;
	private PlayRequest playRequest;
	/**
	 * Replaced by setPlayerData and resetPlayData; setPlayUrl and setPlayIds write into whichever
	 * instance is current at that moment.
	 */
	private PlayerData playerData = new PlayerData();
	private final VideoModel videoModel = new VideoModel();
	private AbsQYVideoPlayerListener videoListener;
	private QYAdvertisingListener advertisingListener;
	private final List<PlayListener> playListeners = new ArrayList<PlayListener>();
	private final HashMap<String, String> extras = new HashMap<String, String>();

	private ViewGroup anchor;
	private View videoRoot;
	private View adView;
	private SurfaceView surfaceView;
	private PanelController panelController;
	private AudioTrackLanguage audioTrack;

	private String playUrl;
	private String playFrom = "";
	/**
	 * Written only by changeState, so every change reaches the play listeners.
	 */
	private PlayerState2 state = PlayerState2.IDLE;
	private int stopMode = 0;
	/**
	 * Start position in milliseconds (setPlayTime converts from seconds); used only while
	 * savedPosition is below 0.
	 */
	private int startTime = 0;
	private int currentQuality = 0;
	private int bitRate = 0;
	/**
	 * -1 means no saved position; any value of 0 or more overrides startTime at the next
	 * onStartPlay, so a saved 0 starts from the beginning even when startTime is 30000.
	 */
	private int savedPosition = -1;
	/**
	 * When false, the prepared message pauses at once, and onActivityResume does not resume.
	 */
	private boolean autoPlay = true;
	private boolean paused = false;
	private boolean finished = false;
	private boolean buffering = false;
	private boolean adShowing = false;
	private boolean fullScreen = false;
	private boolean landscape = false;
	private boolean recording = true;
	private boolean soundOn = true;
	private boolean muted = false;
	private boolean live = false;
	private boolean lockScreen = false;
	private boolean tipsShown = false;
	private boolean panelShown = true;

	public VideoPlayerDelegate(Activity activity) {
		this.activity = activity;
		this.context = activity;
		// Forwards to the instance's handleMessage, so posted events and controller and bridge
		// messages share one dispatch.
		this.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				VideoPlayerDelegate.this.handleMessage(msg);
			}
		};
	}

	/**
	 * The context is only taken from the activity when none is set, so one given to setContext or
	 * the constructor stays.
	 */
	public void attachActivity(Activity activity) {
		this.activity = activity;
		if (context == null) {
			context = activity;
		}
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	// ---- what to play ----

	/**
	 * The record the intent carries, or a new one when the intent names a video by its uri or by
	 * EXTRA_NAME_PLAY_URL; null when it names nothing.
	 */
	public DownloadRecord createDownloadRecord(Activity activity, Intent intent) {
		if (intent == null) {
			return null;
		}
		DownloadRecord record = null;
		Serializable extra = intent.getSerializableExtra(EXTRA_RECORD);
		if (extra instanceof DownloadRecord) {
			record = (DownloadRecord) extra;
		}
		String url = intent.getStringExtra(EXTRA_URL);
		if (url == null && intent.getData() != null) {
			url = intent.getData().toString();
		}
		if (url != null) {
			// Sets the play url as a side effect, even when a record came with the intent.
			setPlayUrl(url);
			if (record == null) {
				record = new DownloadRecord();
			}
		}
		return record;
	}

	public void setDownloadRecord(DownloadRecord download) {
		this.downloadRecord = download;
		if (download != null) {
			setPlayIds(download.getTvId(), download.getAlbumId());
			// getPlayUrl() must not return null here; an empty url leaves the current one. A
			// positive play position becomes startTime, but a savedPosition of 0 or more still
			// wins at start.
			if (download.getPlayUrl().length() > 0) {
				setPlayUrl(download.getPlayUrl());
			}
			if (download.getPlayPosition() > 0) {
				startTime = (int) download.getPlayPosition();
			}
		}
	}

	public DownloadRecord getDownloadRecord() {
		return downloadRecord;
	}

	public void removeDownloadRecord(DownloadRecord dr) {
		// Matched by reference, so an equal but different record is left in place.
		if (dr == downloadRecord) {
			downloadRecord = null;
		}
	}

	public void setPlayRequest(PlayRequest playRequest) {
		this.playRequest = playRequest;
	}

	public PlayRequest getPlayRequest() {
		return playRequest;
	}

	public void setPlayUrl(String url) {
		// Keeps four copies in step: the field (which may be null), playerData and videoModel
		// (null stored as ""), and PlayerStateManager's current url.
		this.playUrl = url;
		playerData.playUrl = url == null ? "" : url;
		videoModel.url = playerData.playUrl;
		PlayerStateManager.getInstance().setCurrentUrl(url);
	}

	public void updatePlayInfo(int type, int playCount, int mode, String url) {
		playerData.playMode = mode;
		playerData.sourceType = type;
		// A null url keeps the current one.
		if (url != null) {
			setPlayUrl(url);
		}
	}

	public void setPlayerData(PlayerData player) {
		if (player != null) {
			this.playerData = player;
			// Also hands the data to PlayerDataManager so its current player shares this instance;
			// a null or empty playUrl in the data leaves this delegate's url unchanged.
			PlayerDataManager.getInstance().setPlayerData(player);
			if (player.playUrl != null && player.playUrl.length() > 0) {
				setPlayUrl(player.playUrl);
			}
		}
	}

	public PlayerData getPlayerData() {
		return playerData;
	}

	public VideoModel getVideoModel() {
		return videoModel;
	}

	public void setPlayIds(String tvId, String albumId) {
		playerData.tvId = tvId;
		playerData.albumId = albumId;
		videoModel.tvId = tvId;
		videoModel.albumId = albumId;
		// Mirrors the ids into PlayerStateManager so readers of that manager see the same video.
		PlayerStateManager.getInstance().setTvIdValue(tvId);
		PlayerStateManager.getInstance().setAlbumId(albumId);
	}

	public void setPlayFrom(String playFrom) {
		this.playFrom = playFrom;
	}

	public void putExtra(String name, String value) {
		extras.put(name, value);
	}

	public void resetPlayData() {
		// Clears what the next start would use but keeps the record, controller and listeners;
		// changeState tells listeners the player is IDLE.
		playUrl = null;
		playerData = new PlayerData();
		savedPosition = -1;
		startTime = 0;
		finished = false;
		changeState(PlayerState2.IDLE);
	}

	/** A play needs a record or a url to play. */
	public boolean canPlay() {
		return downloadRecord != null || (playUrl != null && playUrl.length() > 0);
	}

	public boolean checkPlayType(int type) {
		return playerData.playMode == type;
	}

	public boolean checkResource(_R resourceInfo) {
		// Only checks for null; the resource's content is not looked at.
		return resourceInfo != null;
	}

	// ---- views ----

	public void attachViews(ViewGroup vg, View view) {
		this.anchor = vg;
		this.videoRoot = view;
		// Built once from the first view given; later attachViews calls keep that panel even with
		// a new view.
		if (panelController == null) {
			panelController = new PanelController(view);
		}
		attachVideoView();
	}

	public boolean isViewAttached() {
		return anchor != null;
	}

	public void setAdView(View adView) {
		this.adView = adView;
	}

	public void setSurfaceView(SurfaceView surfaceView, int width, int height) {
		this.surfaceView = surfaceView;
		// Kept in the field so initPlayer can apply it to a controller created later.
		if (controller != null) {
			controller.setSurface(surfaceView, 0, 1);
		}
	}

	private void attachVideoView() {
		if (controller == null || anchor == null) {
			return;
		}
		// A surface set by setSurfaceView takes precedence over the controller's own view.
		View videoView = surfaceView != null ? surfaceView : controller.getVideoView();
		// A view already in the anchor needs nothing; adding a view that still has a parent throws
		// IllegalStateException, hence the removal below.
		if (videoView == null || videoView.getParent() == anchor) {
			return;
		}
		ViewParent parent = videoView.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(videoView);
		}
		// Index 0 puts the video beneath the anchor's other children, which draw over it.
		anchor.addView(videoView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public View getPlayerView() {
		return controller != null ? controller.getVideoView() : null;
	}

	public PanelController getPanelControl() {
		return panelController;
	}

	public void resizeVideo(MovieInitParams movieInfo) {
		View view = getPlayerView();
		if (view != null) {
			view.requestLayout();
		}
	}

	public void showControlPanel() {
		panelShown = true;
		if (panelController != null) {
			panelController.setHidden(false);
		}
	}

	public void hideControlPanel() {
		panelShown = false;
		if (panelController != null) {
			panelController.setHidden(true);
		}
	}

	public void showTipsView() {
		tipsShown = true;
	}

	public void hideTipsView() {
		tipsShown = false;
	}

	public void showLoading() {
		// buffering doubles as the loading flag; hideLoading clears both it and
		// PlayerStateManager's loading.
		buffering = true;
		PlayerStateManager.getInstance().setLoading(true);
	}

	public void hideLoading() {
		buffering = false;
		PlayerStateManager.getInstance().setLoading(false);
	}

	// ---- playing ----

	/** The handler the player's messages (and bridge answers) go to. */
	public Handler getPlayerHandler() {
		return handler;
	}

	public PlayerController getPlayerController() {
		return controller;
	}

	public void initPlayer() {
		if (controller == null) {
			// The mode is fixed when the controller is made: a url that turns local later keeps
			// ONLINE until the controller is released and rebuilt.
			controller = new PlayerController(handler, context != null ? context : activity);
			controller.createPlayer(isLocal() ? PlayMode.OFFLINE : PlayMode.ONLINE);
			ConfigManager.getInstance().setPlayMode(isLocal() ? PlayMode.OFFLINE : PlayMode.ONLINE);
			if (surfaceView != null) {
				controller.setSurface(surfaceView, 0, 1);
			}
			// A new controller starts muted when either muted is set or sound is off.
			controller.setMuted(muted || !soundOn);
		}
		// Runs even when the controller already existed, so views attached after creation are
		// placed in the anchor.
		attachVideoView();
	}

	private boolean isLocal() {
		return playUrl != null && (playUrl.startsWith("/") || playUrl.startsWith("file:"));
	}

	public void preparePlay(boolean isMuted, int i, boolean openMode) {
		// i becomes startTime, in the same milliseconds that setPlayTime produces.
		this.muted = isMuted;
		this.startTime = i;
		initPlayer();
	}

	/**
	 * Starts the current url; without one there is nothing to play yet. The app is asked for the
	 * record's play data (4120), which it answers at once when it came before this player.
	 */
	public void onStartPlay() {
		if (downloadRecord != null) {
			// Asked before the url check, so when no url is known yet the 4120 answer in
			// handleMessage can start the play later.
			PlayerBridge.getInstance().callWithHandler(4120, downloadRecord, handler);
		}
		if ((playUrl == null || playUrl.length() == 0) && downloadRecord != null && downloadRecord.getPlayUrl().length() > 0) {
			// A record's own url fills an empty play url.
			setPlayUrl(downloadRecord.getPlayUrl());
		}
		if (playUrl == null || playUrl.length() == 0) {
			Logger.e(TAG, "no play url yet");
			return;
		}
		initPlayer();
		ConfigManager.getInstance().setPlayerStopped(false);
		finished = false;
		paused = false;
		// Example: savedPosition -1 and startTime 45000 start at 45000; savedPosition 12000 starts
		// at 12000; a start of 0 skips setStartPosition.
		int start = savedPosition >= 0 ? savedPosition : startTime;
		if (start > 0) {
			controller.setStartPosition(start);
		}
		controller.setCanPlay(true);
		// State and loading are set before setDataSource, so the prepared message's hideLoading
		// clears the loading that this start showed.
		changeState(PlayerState2.PREPARING);
		showLoading();
		controller.setDataSource(playUrl);
		PlayerStateManager.getInstance().setPlayerStatus(PlayType.STANDARD);
	}

	public void doPlay() {
		if (controller == null) {
			// Without a controller it is a full start; otherwise a resume, which does nothing once
			// the video has finished.
			onStartPlay();
		} else {
			onResumeVideo();
		}
	}

	public void onResumeVideo() {
		// The finished guard keeps a completed video from resuming; a replay goes through
		// onStartPlay, retryPlay, resetPlayer with start true, or setFinished(false).
		if (controller != null && !finished) {
			controller.resumePlayback();
			paused = false;
			changeState(PlayerState2.PLAYING);
		}
	}

	public void onPauseVideo() {
		doPause();
	}

	public void doPause() {
		if (controller != null) {
			// The record goes to the app before pausing, with the position as it stands; the
			// listener hears onPaused only when a controller exists.
			savePlayRecord(false);
			controller.pause();
			paused = true;
			changeState(PlayerState2.PAUSED);
			if (videoListener != null) {
				videoListener.onPaused();
			}
		}
	}

	public void setPaused(boolean isPuased) {
		if (isPuased) {
			doPause();
		} else {
			onResumeVideo();
		}
	}

	public void onStopVideo() {
		doStop();
	}

	public void doStop() {
		if (controller != null) {
			savePlayRecord(false);
			// Taken after the record is sent and before stopPlayer, so a later onStartPlay
			// continues from here.
			savedPosition = controller.getCurrentPosition();
			controller.stopPlayer();
		}
		// Marked stopped and STOPPED even without a controller.
		ConfigManager.getInstance().setPlayerStopped(true);
		changeState(PlayerState2.STOPPED);
	}

	public boolean isStopped() {
		// IDLE, the state after resetPlayData or before any start, counts as stopped.
		return state == PlayerState2.STOPPED || state == PlayerState2.IDLE;
	}

	public void setStopMode(int stopMode) {
		this.stopMode = stopMode;
	}

	public void seekTo(int position) {
		if (controller != null) {
			controller.seekTo(position);
		} else {
			// With no controller the position waits in startTime; a savedPosition of 0 or more
			// still overrides it at start.
			startTime = position;
		}
	}

	public void setPlayTime(int seconds) {
		// 90 seconds becomes 90000; the value is not checked, and more than 2147483 seconds
		// overflows int.
		this.startTime = seconds * 1000;
	}

	public void retryPlay() {
		// The position is taken before release, so the rebuilt controller resumes where playback
		// was; with no controller the old savedPosition stays.
		savedPosition = controller != null ? controller.getCurrentPosition() : savedPosition;
		if (controller != null) {
			controller.stopAndRelease(true);
			controller = null;
		}
		onStartPlay();
	}

	public void resetPlayer(boolean reset, boolean start) {
		if (controller != null) {
			// No position is saved here, so a restart uses whatever savedPosition or startTime
			// already holds.
			controller.stopAndRelease(reset);
			controller = null;
		}
		if (start) {
			onStartPlay();
		}
	}

	public void playNext() {
		// Only marks completion; it neither loads nor starts another video.
		finished = true;
		changeState(PlayerState2.COMPLETED);
	}

	public void clearPlayer() {
		releasePlayer();
	}

	public void releasePlayer() {
		if (controller != null) {
			controller.stopAndRelease(true);
			// The view is detached after stopAndRelease so the next controller's view can take its
			// place in the anchor.
			View view = controller.getVideoView();
			if (view != null && view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			controller = null;
		}
	}

	public void destroy() {
		// Releases first, then drops the messages queued so far; context is kept, and reuse needs
		// attachActivity for a new activity.
		releasePlayer();
		handler.removeCallbacksAndMessages(null);
		downloadRecord = null;
		playListeners.clear();
		videoListener = null;
		advertisingListener = null;
		anchor = null;
		videoRoot = null;
		activity = null;
	}

	public void prepareForExit() {
		if (controller != null) {
			savedPosition = controller.getCurrentPosition();
		}
	}

	public boolean requestExit(boolean aed) {
		// Always agrees to exit after saving the position.
		prepareForExit();
		return true;
	}

	public boolean canExit(boolean aed) {
		// An ad on screen blocks exit unless aed is true.
		return !adShowing || aed;
	}

	/**
	 * 4125: the app keeps the play record: the position, and whether the episode came to its end.
	 * The episode's duration (seconds) goes along in its _dn when the play data gave none.
	 */
	private void savePlayRecord(boolean completed) {
		if (downloadRecord == null) {
			return;
		}
		_T video = downloadRecord.getVideo();
		// Example: a 1500000 ms duration fills an empty _dn with "1500"; a set _dn or a zero
		// duration leaves it as it is.
		if (video != null && TextUtils.isEmpty(video._dn) && getDuration() > 0) {
			video._dn = String.valueOf(getDuration() / 1000);
		}
		PlayerBridge.getInstance().callWithHandler(4125, downloadRecord, handler, getCurrentPosition(),
				completed);
	}

	public void handleLocalPlayError() {
		changeState(PlayerState2.ERROR);
		if (videoListener != null) {
			videoListener.onError(-1, 204);
		}
	}

	public void onSeekComplete() {
		hideLoading();
	}

	public void onSeekFailed() {
		hideLoading();
	}

	public void onBufferStart() {
		showLoading();
		changeState(PlayerState2.BUFFERING);
		if (videoListener != null) {
			videoListener.onBuffering(true);
		}
	}

	public void onBufferEnd() {
		hideLoading();
		// Only a BUFFERING state moves on, back to PAUSED or PLAYING by the paused flag, so a
		// buffer end after stop or error keeps that state.
		if (state == PlayerState2.BUFFERING) {
			changeState(paused ? PlayerState2.PAUSED : PlayerState2.PLAYING);
		}
		if (videoListener != null) {
			videoListener.onBuffering(false);
		}
	}

	// ---- state ----

	public boolean isPlaying() {
		return controller != null && controller.isPlaying();
	}

	public boolean isBuffering() {
		return buffering;
	}

	public boolean isComplete() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public long getCurrentPosition() {
		return controller != null ? controller.getCurrentPosition() : 0;
	}

	public int getDuration() {
		// The controller's total time cast to int; savePlayRecord treats it as milliseconds.
		return controller != null ? (int) controller.getTotalTime() : 0;
	}

	public long getPlayedTime() {
		return controller != null ? controller.getPlayedTime() : 0;
	}

	public int getBufferPercent() {
		return controller != null ? controller.getBufferPercent() : 0;
	}

	public int getMaxPosition() {
		int duration = getDuration();
		// An unknown duration (0) gives Integer.MAX_VALUE, leaving positions unbounded.
		return duration > 0 ? duration : Integer.MAX_VALUE;
	}

	public int getVideoWidth() {
		return controller != null ? controller.getVideoWidth() : 0;
	}

	public int getVideoHeight() {
		return controller != null ? controller.getVideoHeight() : 0;
	}

	public VideoInfo getVideoInfo() {
		return controller != null ? controller.getVideoInfo() : null;
	}

	public int getCurrentQuality() {
		return currentQuality;
	}

	public void setBitRate(int bitsPerSecond) {
		this.bitRate = bitsPerSecond;
	}

	public void setAudioTrack(AudioTrackLanguage audioTrack) {
		this.audioTrack = audioTrack;
		if (controller != null && audioTrack != null) {
			controller.selectAudioTrack(audioTrack);
		}
	}

	public AudioTrackLanguage getAudioTrack() {
		// The controller's live track wins; the stored one answers before a controller exists or
		// when it reports none.
		if (controller != null && controller.getCurrentAudioTrack() != null) {
			return controller.getCurrentAudioTrack();
		}
		return audioTrack;
	}

	public int getPlayerType() {
		return PlayerStateManager.getInstance().getPlayerType();
	}

	public int getPlayMode() {
		return playerData.playMode;
	}

	public int getPlayStatus(int defValue) {
		// PREPARING, BUFFERING, IDLE and ERROR fall to defValue, so a buffering video reports
		// defValue, not 1.
		switch (state) {
			case PLAYING:
				return 1;
			case PAUSED:
				return 2;
			case COMPLETED:
			case STOPPED:
				return 3;
			default:
				return defValue;
		}
	}

	public void changeState(PlayerState2 state, Object... objects) {
		// Listeners are told even when the new state equals the old one.
		this.state = state;
		PlayerStateManager.getInstance().setPaused(state == PlayerState2.PAUSED);
		// Iterates over a copy so a listener may add or remove listeners in its callback without a
		// ConcurrentModificationException.
		for (PlayListener listener : new ArrayList<PlayListener>(playListeners)) {
			listener.onPlayStateChanged(state.ordinal());
		}
	}

	public void setMute(boolean mute) {
		this.muted = mute;
		if (controller != null) {
			controller.setMuted(mute);
		}
	}

	public void setSoundOn(boolean isSoundOn) {
		this.soundOn = isSoundOn;
		// Mute follows sound, so setSoundOn(true) unmutes even after setMute(true).
		setMute(!isSoundOn);
	}

	public boolean isSoundOn() {
		return soundOn;
	}

	public void setRecording(boolean isRecoding) {
		this.recording = isRecoding;
	}

	public boolean isRecording() {
		return recording;
	}

	public void setLiveMode(boolean live) {
		this.live = live;
	}

	public boolean isLive() {
		return live;
	}

	public void setLockScreen(boolean lock) {
		this.lockScreen = lock;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public void setLandscape(boolean isFull) {
		this.landscape = isFull;
		// Full screen is set to the same value, so the two agree after this call.
		setFullScreenMode(isFull);
	}

	public void setFullScreenMode(boolean bFull) {
		this.fullScreen = bFull;
		PlayerStateManager.getInstance().setFullScreen(bFull);
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public void switchToFullScreen() {
		setLandscape(true);
	}

	public void switchToSmallScreen() {
		setLandscape(false);
	}

	public void onScreenChanged() {
		resizeVideo(null);
	}

	public void onOrientationChanged() {
		resizeVideo(null);
	}

	public void saveState() {
		if (controller != null) {
			savedPosition = controller.getCurrentPosition();
		}
	}

	public void restoreState() {
		// Only positions above 0 seek; 0 or -1 leaves the player where it is.
		if (controller != null && savedPosition > 0) {
			controller.seekTo(savedPosition);
		}
	}

	// ---- ads (the system player plays none) ----

	public boolean isAdShowing() {
		return adShowing;
	}

	public void onAdStart() {
		adShowing = true;
		// PlayerStateManager's ad flag follows adShowing, which canExit also reads.
		PlayerStateManager.getInstance().setAdPlaying(true);
		if (advertisingListener != null) {
			advertisingListener.onAdStart();
		}
	}

	public void onAdEnd() {
		adShowing = false;
		PlayerStateManager.getInstance().setAdPlaying(false);
		if (advertisingListener != null) {
			advertisingListener.onAdEnd();
		}
	}

	public void onAdPause() {
		doPause();
	}

	public void onAdResume() {
		onResumeVideo();
	}

	public void clearAds() {
		adShowing = false;
		PlayerStateManager.getInstance().setAdPlaying(false);
	}

	public int getAdDuration() {
		return controller != null ? controller.getAdTime() : 0;
	}

	public int getAdCountdown() {
		// Same value as getAdDuration; no elapsed time is subtracted.
		return getAdDuration();
	}

	/** No ad service runs here. */
	public AdRequester getAdRequester() {
		// Callers get null and must check for it before requesting ads.
		return null;
	}

	// ---- listeners and events ----

	public void setVideoPlayerListener(AbsQYVideoPlayerListener listener) {
		this.videoListener = listener;
	}

	public void setAdvertisingListener(QYAdvertisingListener listener) {
		this.advertisingListener = listener;
	}

	public void addPlayListener(PlayListener listener) {
		// Null and duplicates are ignored, so each listener hears a change once.
		if (listener != null && !playListeners.contains(listener)) {
			playListeners.add(listener);
		}
	}

	public void removePlayListener(PlayListener listener) {
		playListeners.remove(listener);
	}

	public void postEvent(PlayerEvent event) {
		if (event != null) {
			// Goes through the handler, so the event is handled later on the main thread, not
			// during this call.
			handler.obtainMessage(event.what, event.data).sendToTarget();
		}
	}

	public void sendCommand(Object... objs) {
		invokeCommand(objs);
	}

	/** Commands: "play", "pause", "stop" or "seek" with a position. */
	public boolean invokeCommand(Object... args) {
		// A missing or non-String command name returns false without side effects.
		if (args == null || args.length == 0 || !(args[0] instanceof String)) {
			return false;
		}
		String cmd = (String) args[0];
		if ("play".equals(cmd)) {
			doPlay();
		} else if ("pause".equals(cmd)) {
			doPause();
		} else if ("stop".equals(cmd)) {
			doStop();
		} else if ("seek".equals(cmd) && args.length > 1 && args[1] instanceof Integer) {
			seekTo((Integer) args[1]);
		} else {
			return false;
		}
		return true;
	}

	public boolean invokeService(String serviceName, String content) {
		Logger.e(TAG, "no service " + serviceName);
		return false;
	}

	public boolean invokeMethod(String method, String params, int flowType) {
		// Only the method name is forwarded, so "seek" here returns false for lack of a position.
		return invokeCommand(method);
	}

	public void onNetworkChanged(WebViewCallbackImpl callback, NetworkStatus status) {
		// The controller hears the change first, then the page callback; either may be null.
		if (controller != null) {
			controller.onNetworkChanged(status);
		}
		if (callback != null) {
			callback.onNetworkChanged(status);
		}
	}

	/** The page's cards (episodes, related, comments) of the record's video, by the activity's helper. */
	private void loadPageCards() {
		VideoContentDataHelper cards = ContentDataHelperRegistry.getHelper(activity);
		// Needs a non-null album id; the helper gets the record's album and tv id with 0 as the
		// last argument.
		if (cards != null && downloadRecord != null && downloadRecord.getAlbumId() != null) {
			cards.updateWithVideo(downloadRecord.getAlbumId(), downloadRecord.getTvId(), 0);
		}
	}

	/** The controller's messages. */
	public void handleMessage(Message message) {
		switch (message.what) {
			case 4098: // system player prepared
			case 4240: // core prepared
			case 4243:
				// Prepared: the duration is now known, so it is copied into the model and
				// PlayerStateManager before the listener runs.
				hideLoading();
				videoModel.duration = getDuration();
				PlayerStateManager.getInstance().setTotalDuration(getDuration());
				if (videoListener != null) {
					videoListener.onPrepared();
				}
				// With autoPlay off the video pauses right after preparing, which also sends a
				// 4125 record.
				if (!autoPlay && controller != null) {
					doPause();
				}
				break;
			case 4242: // playing
				hideLoading();
				paused = false;
				changeState(PlayerState2.PLAYING);
				if (videoListener != null) {
					videoListener.onPlaying();
				}
				break;
			case 4100: // buffer percent
				// Only 100 or more ends buffering; lower percentages change nothing here.
				if (message.arg1 >= 100) {
					onBufferEnd();
				}
				break;
			case 4106:
			case 4245:
				onBufferStart();
				break;
			case 4107:
			case 4246:
				onBufferEnd();
				break;
			case 4105: // system player completed
			case 4244:
				// The record goes out with completed true before the state changes; savedPosition
				// -1 makes a replay start from startTime.
				savePlayRecord(true);
				finished = true;
				savedPosition = -1;
				changeState(PlayerState2.COMPLETED);
				if (videoListener != null) {
					videoListener.onCompletion();
				}
				break;
			case 4101: // system player error
			case 4259:
				hideLoading();
				changeState(PlayerState2.ERROR);
				if (videoListener != null) {
					videoListener.onError(message.arg1, message.arg2);
				}
				break;
			case 4120: // the agent has the play data (and address) of the record
				// its record is taken when it plays the same album (the intent's record is a copy)
				if (message.obj instanceof DownloadRecord && downloadRecord != null && message.obj != downloadRecord
						&& TextUtils.equals(((DownloadRecord) message.obj).getAlbumId(), downloadRecord.getAlbumId())) {
					setDownloadRecord((DownloadRecord) message.obj);
				}
				loadPageCards();
				// Starts only a play still waiting for this answer; with a controller already
				// made, the message just refreshes the record and cards.
				if (controller == null && downloadRecord != null && downloadRecord.getPlayUrl().length() > 0) {
					onStartPlay();
				}
				break;
			case 4191: // the play data of an episode picked on the page (4156, arg2 -1 when it failed)
				// Any arg2 other than 1 leaves the message ignored.
				if (message.arg2 == 1 && message.obj instanceof DownloadRecord) {
					// Order matters: doStop reports the old episode, releasePlayer drops its
					// controller and view, and resetPlayData clears savedPosition and startTime
					// before the new record sets its own start, so the new episode does not
					// inherit the old position.
					doStop();
					releasePlayer();
					resetPlayData();
					setDownloadRecord((DownloadRecord) message.obj);
					loadPageCards();
					onStartPlay();
				}
				break;
			case 4253:
				// Pauses as doPause does, record and listener call included.
				doPause();
				break;
			case 4274: // the free part of a paid video ended
				// Only a TryAndSeeInfo payload pauses and reaches the listener; other payloads are
				// ignored.
				if (message.obj instanceof TryAndSeeInfo) {
					doPause();
					if (videoListener != null) {
						videoListener.onTrySeeEnd(message.obj);
					}
				}
				break;
			default:
				break;
		}
	}

	// ---- activity life cycle ----

	/** 2 asks for landscape from the start (downloaded or local videos), 0 leaves it to the activity. */
	public int getOrientationMode() {
		return isLocal() ? 2 : 0;
	}

	public void onActivityStart() {
	}

	public void onActivityResume() {
		// paused is also set by a user pause, so with autoPlay on, returning to the activity
		// resumes even a video the user paused.
		if (paused && autoPlay) {
			onResumeVideo();
		}
	}

	public void onActivityPause() {
		// Like doPause but only while playing; it also saves the position for a later restore and
		// sends no onPaused to the listener.
		if (controller != null && isPlaying()) {
			savePlayRecord(false);
			savedPosition = controller.getCurrentPosition();
			controller.pause();
			paused = true;
			changeState(PlayerState2.PAUSED);
		}
	}

	public void onActivityStop() {
		// Only stores the position; nothing is paused or released here.
		saveState();
	}
}

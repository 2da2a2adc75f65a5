/*
 * Acts as a single entry point that passes the host activity's lifecycle calls, view attachment
 * and listener registration on to the shared VideoPlayer and the manager singletons, and owns one
 * ad UI controller. onLifeCycleCreate resets the views and the controller, builds the play request
 * and may finish the activity. setQYVideoview or setQYVideoviewAnchor must then run to create the
 * ad controller and attach views. Resume either starts playback or sends an ad request.
 * onLifeCycleDesotry releases everything and clears the singleton, so the next getInstance builds
 * a fresh facade.
 */
package org.teldetix.video.facede;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import com.video.qiyi.sdk.v2.assist.StrategyConfiguration;

import org.teldetix.video.ad.ui.AdUiController;
import org.teldetix.video.ad.ui.AdUiManager;
import org.teldetix.video.cardcache.VideoCacheManager;
import org.teldetix.video.event.AbsQYVideoPlayerListener;
import org.teldetix.video.event.PlayerSelfListenerAdapter;
import org.teldetix.video.event.PlayerSimpleListenerAdapter;
import org.teldetix.video.event.QYVideoPlayerCommonListener;
import org.teldetix.video.event.QYVideoPlayerSelfListener;
import org.teldetix.video.event.QYVideoPlayerSimpleListener;
import org.teldetix.video.constants.PartnerVideoType;
import org.teldetix.video.constants.PlayerMode;
import org.teldetix.video.player.ConfigManager;
import org.teldetix.video.player.PlayerLifecycleManager;
import org.teldetix.video.playcontrol.PlayRecordManager;
import org.teldetix.video.playcontrol.PlayerPageManager;
import org.teldetix.video.playcontrol.PlayerSessionManager;
import org.teldetix.video.playcontrol.PlayerStateManager;
import org.teldetix.video.playcontrol.PlayerTimerManager;
import org.teldetix.video.playcontrol.VideoPlayer;
import org.teldetix.video.resource.ResourceUtils;
import org.teldetix.video.ui.QIYIVideoView;
import org.teldetix.video.util.PlayTools;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.bridge.CoreType;
import org.velreren.android.corejar.bridge.PlayerBridge;
import org.velreren.android.corejar.config.PlayerConfig;
import org.velreren.android.corejar.config.ThirdPartnerType;
import org.velreren.android.corejar.deliver.controller.IResearchStatisticsController;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.AdRequest;
import org.velreren.android.corejar.model.AdType;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.corejar.model.EventKind;
import org.velreren.android.corejar.model.PageEvent;
import org.velreren.android.corejar.utils.UserTools;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.library.CoreLoader;
import org.velreren.android.video.controllerlayer.utils.P2PTools;
import org.velreren.basecore.utils.StringUtils;

import tv.pps.jnimodule.localserver.EmsVodInterface;

public class QYPlayerFacade implements IQYPlayer {

	private Activity mActivity;
	private View mVideoContainer;
	/**
	 * Always stored in the AbsQYVideoPlayerListener form; other listener kinds are wrapped in
	 * adapters by setVideoPlayerListener.
	 */
	private AbsQYVideoPlayerListener mQYVideoPlayerListener;
	/**
	 * The child with id video_view inside the container view; the player's surface is attached to
	 * it.
	 */
	private ViewGroup mAnchor;
	private View mVideoRoot;
	/**
	 * Created lazily by createAdUiController and set back to null by create and destroy, so it
	 * exists only between view attachment and destroy.
	 */
	private AdUiController mQyAdUiController;

	private Context mContext;

	/**
	 * Makes resume work run once per pause: set on the first resume, cleared by onLifeCyclePause.
	 */
	private boolean isHaveDealwithPlayerResume = false;// 防止重复进入

	/**
	 * Private so instances come only from getInstance.
	 */
	private QYPlayerFacade() {

	}

	/**
	 * 生成广告控制播放器
	 */
	private void createAdUiController() {
		Logger.info("cqx0810", "createAdUiController null == mQyAdUiController " + (mQyAdUiController == null));

		// Reuses an existing controller, so repeated attach calls keep the same ad view; the
		// listener is set before initView so the view is built with it.
		if (mQyAdUiController == null) {
			mQyAdUiController = new AdUiController(mActivity, mVideoContainer);
			mQyAdUiController.setPlayerListener(mQYVideoPlayerListener);

			mQyAdUiController.initView();
		}
	}

	/**
	 * Lazy singleton; once onLifeCycleDesotry nulls the holder, the next call returns a new facade
	 * with every field empty.
	 */
	public static IQYPlayer getInstance() {
		if (SingleHolder.instance == null) {
			SingleHolder.instance = new QYPlayerFacade();
		}
		return SingleHolder.instance;
	}

	private static class SingleHolder {
		/**
		 * Not final, because destroy resets it to drop the old facade.
		 */
		private static IQYPlayer instance = null;
	}

	/**
	 * 视频播放区域
	 * 
	 * @param anchorLayout
	 */
	private void setVideoviewAnchor(ViewGroup anchorLayout, View videoRoot) {
		Logger.info("qiyippsplay", "setVideoviewAnchor");
		// Callers pass the result of a findViewById lookup, so a container without a video_view
		// child fails here.
		if (anchorLayout == null) {
			throw new NullPointerException("video view area can't be null !!");
		}
		this.mAnchor = anchorLayout;
		this.mVideoRoot = videoRoot;
		// The controller must exist before its ad view is handed to the player, and the ad view is
		// set before attachViews.
		createAdUiController();

		VideoPlayer.getInstance().setAdView(mQyAdUiController.getAdView());
		VideoPlayer.getInstance().attachViews(anchorLayout, mVideoRoot);
	}

	@Override
	public View getMraidView() {
		if (mQyAdUiController != null) {
			return mQyAdUiController.getMraidView();
		}

		return null;
	}

	@Override
	public int getPlayProgress() {
		// The player's position is narrowed to int by the cast.
		return (int) VideoPlayer.getInstance().getCurrentPosition();
	}

	@Override
	public int getVideoDuration() {
		return VideoPlayer.getInstance().getDuration();
	}

	@Override
	public int getVideoHeight() {
		return VideoPlayer.getInstance().getVideoHeight();
	}

	@Override
	public int getVideoWidth() {
		return VideoPlayer.getInstance().getVideoWidth();
	}

	@Override
	public boolean isPlaying() {
		return VideoPlayer.getInstance().isPlaying();
	}

	@Override
	public void onConfigurationChanged(boolean isChange) {
		// The flag is passed straight through as the landscape state.
		if (isChange) {
			VideoPlayer.getInstance().setLandscape(true);
		} else {
			VideoPlayer.getInstance().setLandscape(false);
		}
	}

	@Override
	public boolean onKeyVolume(KeyEvent keyEvent) {
		// Key events go only to the ad controller; without one the event is reported as not
		// handled.
		if (mQyAdUiController != null) {
			return mQyAdUiController.onKeyEvent(keyEvent);
		}
		return false;
	}

	@Override
	public void onLifeCycleCreate(Activity activity) {
		mActivity = activity;
		mContext = mActivity.getApplicationContext();

		// 本地库未加载时指定播放内核
		if (!EmsVodInterface.isLoadLibraryOK) {
			QYVideoLib.current_play_core = "4";
		}
		PlayerLifecycleManager.getInstance().init();
		// 初始化p2p引擎播放参数
		P2PTools.initP2P(mActivity.getApplicationContext(), Utility.getCpuClock());

		// 重置view控件
		mAnchor = null;
		mVideoRoot = null;
		mVideoContainer = null;

		mQyAdUiController = null;

		VideoPlayer.getInstance().init(mActivity, mActivity);

		// The player key is the login cookie only when user info, login response and a non-empty
		// cookie all exist; otherwise it is the empty string.
		PlayerStateManager.getInstance().setPlayerKey(
				((QYVideoLib.getUserInfo() != null) && (null != QYVideoLib.getUserInfo().getLoginResponse())
						&& !StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry)) ? QYVideoLib
						.getUserInfo().getLoginResponse().cookie_qencry : "");
		/**
		 * 记录当前窗口状态
		 */
		if (PlayerSessionManager.getInstance().isRecording()) {
			// Only posted while the session is recording.
			PageEvent pe = new PageEvent(EventKind.DEFAULT);
			pe.setActivity(mActivity);

			PlayerBridge.getInstance().callWithHandler(4292, null, null, pe);
		}

		DownloadRecord r = VideoPlayer.getInstance().createDownloadRecord(mActivity, mActivity.getIntent());
		// A null record is replaced by an empty one with a four-slot args array, and the session
		// definition is marked as partner video.
		if (null == r) { // 第三方播放
			r = new DownloadRecord();
			r.setArgs(new Object[4]);

			PlayerSessionManager.getInstance().setDefinition(PartnerVideoType.thridPartnerVideo);
		}

		VideoPlayer.getInstance().setDownloadRecord(r);// 设置请求，根据请求的参数来判断播放

		// 判断播放条件
		if (!VideoPlayer.getInstance().canPlay()) {
			mActivity.finish();
			return;
		}

		mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mActivity.getWindow().setFormat(PixelFormat.TRANSLUCENT);

		// 初始全局播放取值
		QYVideoLib.resetAlbumIdAndTvId();
		PlayerStateManager.getInstance().setAudioTrack(org.teldetix.video.util.PlayTools.getDecodeType());

		CoreLoader.getInstance().onEnterPlayer();
		// Any earlier player is released before playback begins.
		VideoPlayer.getInstance().releasePlayer();

		// With pause VV collection on, the video is resumed at once.
		if (QYVideoLib.sCollectPauseVV) {
			VideoPlayer.getInstance().onResumeVideo();
			return;
		}
	}

	@Override
	public void onLifeCycleDesotry() {
		if (mActivity != null) {
			// Restores the system brightness default in case the player changed it.
			WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
			lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
			mActivity.getWindow().setAttributes(lp);
		}

		org.velreren.android.coreplayer.library.CoreLoader.getInstance().onExitPlayer();

		if (null != VideoPlayer.getInstance().getPanelControl()) {
			VideoPlayer.getInstance().getPanelControl().setHidden(true);
		}

		// 释放播放资源
		if (!ConfigManager.getInstance().isPlayerReady()) {
			VideoPlayer.getInstance().setStopMode(3);
		}
		VideoPlayer.getInstance().detach();

		PlayerLifecycleManager.getInstance().onDestroy();
		AdUiManager.getInstance().release();

		// The card video cache is cleared before the references below are dropped.
		VideoCacheManager.getInstance().clearCache();

		mAnchor = null;
		mVideoRoot = null;
		mVideoContainer = null;
		mQyAdUiController = null;

		// Holders of the old reference keep it, but getInstance will build a new one.
		SingleHolder.instance = null;
	}

	@Override
	public boolean onLifeCycleNewIntent(Intent intent) {
		DownloadRecord r = VideoPlayer.getInstance().createDownloadRecord(mActivity, intent);
		// When the first arg parses to 12 (unparsable counts as 0), args[2] is set to "5"; for
		// args {"12", a, b, c} the result is {"12", a, "5", c}.
		if (null != r && !StringUtils.isEmptyArray(r.getArgs())
				&& Integer.valueOf(StringUtils.toInt(r.getArgs()[0], 0)) == 12) {
			r.getArgs()[2] = "5";
		}

		// Rebuilt when missing or released, so getAdView below has a live controller.
		if (mQyAdUiController == null || mQyAdUiController.isReleased()) {
			// 广告控制器可能已经被释放
			mQyAdUiController = null;
			createAdUiController();
		}

		// canPlay here judges the current record, since r is set only after; a switch also needs r
		// to be a different video, and only then is true returned.
		if (null != r && VideoPlayer.getInstance().canPlay()
				&& !PlayTools.isSameVideo(VideoPlayer.getInstance().getDownloadRecord(), r)) {

			VideoPlayer.getInstance().setStopMode(9);
			// Read before resetPlayData and init and written back after, so the new video keeps
			// them; the downloaded flag is passed to setPaused.
			boolean isDownloaded = PlayerSessionManager.getInstance().isDownloaded();
			PlayerMode mode = PlayerSessionManager.getInstance().getPlayerMode();

			VideoPlayer.getInstance().resetPlayData();
			VideoPlayer.getInstance().doStop();
			VideoPlayer.getInstance().setDownloadRecord(r);
			// Unlike create, init here gets the application context as its second argument.
			VideoPlayer.getInstance().init(mActivity, mActivity.getApplicationContext());

			PlayerSessionManager.getInstance().setPaused(isDownloaded);
			PlayerSessionManager.getInstance().setPlayerMode(mode);
			VideoPlayer.getInstance().setVideoPlayerListener(mQYVideoPlayerListener);
			VideoPlayer.getInstance().setAdView(mQyAdUiController.getAdView());

			// Reattaches to the anchor and root saved by the last view setter.
			VideoPlayer.getInstance().attachViews(mAnchor, mVideoRoot);

			return true;
		}

		return false;
	}

	@Override
	public void onLifeCyclePause() {

		// Clears the guard so the next onLifeCycleResume runs in full.
		isHaveDealwithPlayerResume = false;
		PlayerSessionManager.getInstance().setAutoPlay(true);
		PlayerLifecycleManager.getInstance().onPause();

		VideoPlayer.getInstance().onActivityPause();

		// With no record, or an empty one, only a log entry is written.
		if (VideoPlayer.getInstance().getDownloadRecord() == null || VideoPlayer.getInstance().getDownloadRecord().isEmpty()) {
			// init 状态,播放数据还没有拿到就pause ,或者simple模式下暂停
			Logger.trace("qiyippsplay", "生命周期", "播放数据还没有拿到就 pause,或者simple模式下暂停");
		} else {
			Logger.trace("qiyippsplay", "生命周期", "有播放数据时，_T不为空 ");
			// P2P is paused only when the cookie contains the literal host checked here and the
			// core type is H or I.
			if (PlayerStateManager.getInstance().getCookie() != null
					&& PlayerStateManager.getInstance().getCookie().indexOf("127.0.0.1") > -1
					&& (CoreType.CORE_H == ConfigManager.getInstance().getCoreType() || CoreType.CORE_I == ConfigManager
							.getInstance().getCoreType())) {
				Logger.trace("qiyippsplay", "生命周期", "使用了奇异p2p,需要暂停");
				P2PTools.pauseP2P();
			}

			if (null != VideoPlayer.getInstance().getPanelControl()) {
				VideoPlayer.getInstance().getPanelControl().setHidden(true);
			}

			// Sets the session live flag and releases the native lib loader, only when a record
			// with data exists.
			PlayerSessionManager.getInstance().setLive(true);

			org.velreren.android.coreplayer.library.NativeLibLoader.getInstance().release();
		}

		if (mQyAdUiController != null) {
			mQyAdUiController.onPause();
		}

		// iResearch统计
		if (PlayerConfig.getInstance().isShowImageAd()
				&& StrategyConfiguration.mPartnerIdentity != ThirdPartnerType.DEFAULT) {
			IResearchStatisticsController.onPause(QYAppFacede.getInstance().getContext());
		}

		if (org.velreren.android.corejar.QYVideoLib.sCollectPauseVV) {
			// With pause VV collection on, a completed video is stopped.
			if (PlayerStateManager.getInstance().isCompleted()) {
				VideoPlayer.getInstance().onStopVideo();
			}
		}

	}

	@Override
	public void onLifeCycleResume(Activity activity) {
		// A second resume without a pause between returns at once.
		if (!isHaveDealwithPlayerResume) {
			isHaveDealwithPlayerResume = true;
		} else {
			return;
		}
		VideoPlayer.getInstance().bind(activity, activity);

		PlayerSessionManager.getInstance().setAutoPlay(false);
		PlayerLifecycleManager.getInstance().onResume();

		PlayRecordManager.getInstance().refresh();

		// 如果播放相关数据不为空,开始播放
		if (VideoPlayer.getInstance().getDownloadRecord() != null) {
			Logger.trace("qiyippsplay", "生命周期", "播放数据 eObj 不为空，进入播放");

			String cookiecurl = PlayerSessionManager.getInstance().getCookie();
			// A non-empty session cookie for a non-VIP user leads to an ad request with the cookie
			// as URL instead of direct playback; the video name is then cleared.
			if (!TextUtils.isEmpty(cookiecurl) && !UserTools.isVip(null)) {
				// 处理广告请求，如果有，创建
				VideoPlayer.getInstance().clearAds();
				AdRequest mRequest = new AdRequest(AdType.DEFAULT);
				mRequest.setUrl(PlayerSessionManager.getInstance().getCookie());
				PlayerBridge.getInstance().callWithHandler(4298, null, null, mRequest);

				PlayerSessionManager.getInstance().setVideoName(null);

			} else {
				// Direct playback sets the source id to "0".
				VideoPlayer.getInstance().onStartPlay();

				// 普通直接播放的来源视频
				PlayRecordManager.getInstance().setSourceId("0");
			}
		}
		// The current page is reset to 0 on every full resume, with or without a record.
		PlayerPageManager.getInstance().setCurrentPage(0);

		if (mQyAdUiController != null) {
			mQyAdUiController.onResume();
		}

		if (PlayerConfig.getInstance().isShowImageAd()
				&& StrategyConfiguration.mPartnerIdentity != ThirdPartnerType.DEFAULT) {
			IResearchStatisticsController.onResume(QYAppFacede.getInstance().getContext());
		}

		// 暂停vv
		if (org.velreren.android.corejar.QYVideoLib.sCollectPauseVV && null != VideoPlayer.getInstance().getDownloadRecord()
				&& !VideoPlayer.getInstance().getDownloadRecord().isEmpty() && !VideoPlayer.getInstance().getDownloadRecord().isLocal()) {

			VideoPlayer.getInstance().setPlayIds(VideoPlayer.getInstance().getDownloadRecord().getVideo()._id,
					VideoPlayer.getInstance().getDownloadRecord().getAlbum()._id);
		}

		// 如果是横屏页，进入后记录时间
		if (PlayTools.isLandscape(activity) && !SharedPreferencesFactory.isOperateTimer()
				&& !PlayerTimerManager.getInstance().isShownToday()) {
			PlayerTimerManager.getInstance().scheduleTimer(0L);
		}
	}

	@Override
	public void onLifeCycleStart() {
		PlayerLifecycleManager.getInstance().onStart();
	}

	@Override
	public void onLifeCycleStop() {
		// The lifecycle manager is told before the player reacts to the stop.
		PlayerLifecycleManager.getInstance().onStop();
		VideoPlayer.getInstance().onActivityStop();
	}

	@Override
	public void setPlayTime(int playTime) {
		Logger.trace("qiyippsplay", "历史记录", "外部设置历史记录是: " + playTime);
		// Handed straight to the player as the start position.
		VideoPlayer.getInstance().setPlayTime(playTime);
	}

	@Override
	public void setQYVideoview(QIYIVideoView videoView, View videRoot) {
		if (videoView == null) {
			throw new NullPointerException("qyView can't be null !!");
		}
		this.mVideoContainer = videoView;
		// The anchor is looked up by resource id inside the supplied container, not taken from the
		// caller.
		mAnchor = (ViewGroup) mVideoContainer.findViewById(ResourceUtils.getId("video_view"));
		setVideoviewAnchor(mAnchor, videRoot);
	}

	@Override
	public void setQYVideoviewAnchor(ViewGroup anchorLayout, View videoRoot) {
		if (anchorLayout == null) {
			throw new NullPointerException("video view area can't be null !!");
		}
		// Empties the layout, fills it with a new video view, then takes the same anchor path as
		// setQYVideoview.
		anchorLayout.removeAllViews();

		QIYIVideoView videoView = new QIYIVideoView(QYAppFacede.getInstance().getContext());

		anchorLayout.addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		this.mVideoContainer = videoView;
		mAnchor = (ViewGroup) mVideoContainer.findViewById(ResourceUtils.getId("video_view"));
		setVideoviewAnchor(mAnchor, videoRoot);
	}

	@Override
	public void setVideoPlayerListener(QYVideoPlayerCommonListener listener) {

		// Checked in this order, so an AbsQYVideoPlayerListener is stored as is; any other type
		// leaves the previous listener in place.
		if (listener instanceof AbsQYVideoPlayerListener) {
			this.mQYVideoPlayerListener = (AbsQYVideoPlayerListener) listener;
		} else if (listener instanceof QYVideoPlayerSelfListener) {
			this.mQYVideoPlayerListener = new PlayerSelfListenerAdapter((QYVideoPlayerSelfListener) listener);
		} else if (listener instanceof QYVideoPlayerSimpleListener) {
			this.mQYVideoPlayerListener = new PlayerSimpleListenerAdapter((QYVideoPlayerSimpleListener) listener);
		}

		// The chosen listener is pushed to the controller (if any) and to the player, so it can be
		// set before or after view attachment.
		if (mQyAdUiController != null) {
			mQyAdUiController.setPlayerListener(mQYVideoPlayerListener);
		}
		VideoPlayer.getInstance().setVideoPlayerListener(mQYVideoPlayerListener);
	}

}

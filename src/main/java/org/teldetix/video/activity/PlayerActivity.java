/*
 * Hosts the video player screen, either as its own activity or as a proxy that drives a host
 * activity through PlayerActivityAgent. onCreate unloads a loaded simplified native core, sets the
 * orientation, inflates the layout and connects the player facade to a PlayerUIController. The
 * other lifecycle callbacks forward to the facade and the controller. onResume does not resume
 * playback directly: it posts message 2 (resumePlayback) at once and message 3 (resumeTasks) one
 * second later through PlayerActivityHandler, and onPause removes both. Orientation, page
 * statistics and at-notice tips share isLandscape, pageStatStarted and fullScreenPageStat, while
 * the static instance and hostHash let only the newest host release player resources.
 */
package org.teldetix.video.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.iqiyi.player.nativemediaplayer.NativeMediaPlayer;

import org.teldetix.video.cardcache.ContentDataHelperRegistry;
import org.teldetix.video.cardcache.DlanPlayDataCenter;
import org.teldetix.video.cardcache.VideoContentDataHelper;
import org.teldetix.video.facede.QYPlayerFacade;
import org.teldetix.video.tips.TipsManager;
import org.teldetix.video.pingback.PingbackConfig;
import org.teldetix.video.playcontrol.PlayerSessionManager;
import org.teldetix.video.playcontrol.VideoPlayer;
import org.teldetix.video.util.PlayTools;
import org.teldetix.video.ui.PlayerMorePanel;
import org.teldetix.video.ui.PlayerUIController;
import org.teldetix.video.ui.UIMessageDispatcher;
import org.teldetix.video.resource.ResourceUtils;
import org.teldetix.video.utils.StartupTrace;
import org.velreren.android.commonphonepad.miniplay.FloatingWindowUtils;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.deliver.controller.IResearchStatisticsController;
import org.velreren.android.corejar.deliver.utils.TimeRecorder;
import org.velreren.android.corejar.model.AtNotice;
import org.velreren.android.coreplayer.library.CoreLoader;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.basecore.utils.TimeRecorder2;
import tv.pps.jnimodule.trace.NativeTraceManager;

/**
 * 用来承载SDK播放器的Activity类.
 */
public class PlayerActivity extends PlayerActivityAgent {

	/**
	 * 当前的PlayerActivity实例
	 */
	public static PlayerActivity instance = null;

	/**
	 * Set in onCreate to the current host's hashCode. onDestroy releases player resources only
	 * while its own host still matches, so a host destroyed after a newer one was created leaves
	 * the newer player alone.
	 */
	private static int hostHash = 0;// 宿主Activity的hashCode，用于判断销毁顺序
	/**
	 * Bundle key under which onSaveInstanceState stores isLandscape and restoreOrientation reads
	 * it back.
	 */
	private final String landscapeKey = "isLandscapeScrrentOrientation";
	private PlayerUIController uiController;
	private AudioManager audioManager;
	/**
	 * Runs messages 1 to 3 and holds this activity weakly; onPause clears its pending messages.
	 */
	PlayerActivityHandler handler = new PlayerActivityHandler(this);
	public static int sequence;

	/**
	 * Copied from VideoPlayer before each restoreOrientation call. The value 2 forces landscape
	 * there, and the field is reset to 0 after every use, so a forced mode applies to one call
	 * only.
	 */
	private int orientationMode = 0;
	/**
	 * Chooses which notice flag applies: "4" while false (portrait), "5" while true (landscape).
	 */
	private boolean isLandscape = false;

	/**
	 * True while a page statistic has been started and not yet ended; fullScreenPageStat records
	 * which page name the matching end call must pass.
	 */
	private boolean pageStatStarted = false;
	private boolean fullScreenPageStat = false; // 页面统计，默认半屏

	public PlayerActivity() {
	}

	public PlayerActivity(Activity activity) {
		super(activity);
	}

	/**
	 * 根据保存的状态设置屏幕方向
	 * 
	 * @return 横屏竖屏的状态 true 横屏 false 竖屏
	 */
	private boolean restoreOrientation(Bundle savedInstanceState) {
		// A saved state restores the last orientation; with no saved state the current field value
		// is kept.
		if (savedInstanceState != null) {
			isLandscape = savedInstanceState.getBoolean(landscapeKey, false);
		}
		boolean landscape;
		// Portrait is chosen only when not restored as landscape, the session is not a downloaded
		// item, and the mode does not force landscape. For example, isLandscape false, not
		// downloaded and mode 0 gives portrait, while mode 2 alone gives landscape. isLandscape
		// itself is not changed here; only the return value reports the choice.
		if (!isLandscape && !PlayerSessionManager.getInstance().isDownloaded() && orientationMode != 2) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			landscape = false;
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// On API 9 and above, sensor landscape lets the screen use either landscape side;
			// older versions get fixed landscape.
			setRequestedOrientation(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			landscape = true;
		}

		orientationMode = 0;
		return landscape;
	}

	/**
	 * 播放器恢复时，发送启动播放器的广播
	 */
	private void sendStartPlayerBroadcast() {
		// The intent carries the current download record under "data_e" and start type 2, and is
		// sent through the host when there is one.
		Intent intent = new Intent("android.intent.action.qiyivideo.startplayerfromhtmlweixin");
		Bundle bundle = new Bundle();
		bundle.putSerializable("data_e", VideoPlayer.getInstance().getDownloadRecord());
		bundle.putInt("mp4activity_start_key_type", 2);

		intent.putExtras(bundle);
		this.sendBroadcast(intent);
	}

	/**
	 * 内核已加载且为简化大核时，释放播放内核资源
	 */
	private void releasePlayerResources() {
		// Runs before super.onCreate. The player is released first, then the native player and P2P
		// module are uninitialized and the core is unloaded. The library and dependency flags are
		// cleared so a later load starts from scratch.
		if (CoreLoader.getInstance().isBigCoreLoaded() && QYVideoLib.checkIsSimplifiedBigCore()) {
			if (VideoPlayer.getInstance().getPlayerController() != null) {
				VideoPlayer.getInstance().getPlayerController().releasePlayer();
			}
			NativeMediaPlayer.UnInitializeIQiyiPlayer();
			CoreLoader.getInstance().setLibInitialized(false);
			NativeMediaPlayer.UninitilizeP2PModule();
			CoreLoader.getInstance().unloadPlayer(getApplicationContext());
			CoreLoader.getInstance().unloadTvCoreSo();
			CoreLoader.getInstance().setDependencyLoaded(false);

		}
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
    private void requestAudioFocus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			// Fetched lazily and shared with abandonAudioFocus; onDestroy drops it.
			if (audioManager == null) {
				audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
			}
			// Asks for transient focus with no listener, so focus changes from other apps are not
			// reported back here; onPause abandons the focus.
			audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		}

	}

	@TargetApi(Build.VERSION_CODES.FROYO)
    private void abandonAudioFocus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			if (audioManager == null) {
				audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
			}
			audioManager.abandonAudioFocus(null);
		}
	}

	/**
	 * onResume之后延迟执行的任务
	 */
	public void resumeTasks() {
		// Runs from message 3, one second after onResume; updateTips(null) re-checks the notice
		// that is already stored.
		requestAudioFocus();
		IRMonitor.getInstance().onResume(this);
		PlayTools.applyDisplaySetting(this, PlayTools.readDisplaySetting(this));

		updateTips(null);
	}

	/**
	 * onResume之后恢复播放界面
	 */
	public void resumePlayback(Activity hostActivity) {
		Logger.logTrace("xiaoming", "test getRefection PlayerActivity UIController.onCreate start " + System.currentTimeMillis());
		// Runs from message 2 on every onResume, so the controller's onCreate and onStart are
		// called on each resume, not once.
		uiController.onCreate();
		Logger.logTrace("xiaoming", "test getRefection PlayerActivity UIController.onCreate end " + System.currentTimeMillis());

		uiController.onStart();
		Logger.logCategory("videoplay", "生命周期", "Activity onResume");
		Logger.logTrace("xiaoming", "test getRefection PlayerActivity onResume start " + System.currentTimeMillis());
		// Opens the page statistic for the current orientation. Any other orientation starts none
		// and leaves pageStatStarted untouched.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			pageStatStarted = true;
			fullScreenPageStat = true;
			BaiduStatisticsController.onPageStart(getHostActivity(), "全屏播放");
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			pageStatStarted = true;
			fullScreenPageStat = false;
			BaiduStatisticsController.onPageStart(getHostActivity(), "半屏播放");
		}
		// 判断手机屏幕锁屏还是亮屏
		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// While the keyguard restricts input, the facade resume and message 600 are skipped.
		if (km.inKeyguardRestrictedInputMode()) {
			// 手机屏幕处于锁屏状态
			Logger.logCategory("videoplay", "生命周期", "手机屏幕还是锁屏状态，等待解锁广播");
		} else {
			QYPlayerFacade.getInstance().onLifeCycleResume(hostActivity);

			UIMessageDispatcher.getInstance().sendEmptyMessage(600);
		}

		Logger.logTrace("xiaoming", "test getRefection PlayerActivity onResume end " + System.currentTimeMillis());

	}

	/**
	 * 根据横竖屏和通知的显示类型显示at tips
	 * 
	 * @param notice
	 *            新的通知，为null时沿用已有通知
	 */
	public void updateTips(AtNotice notice) {
		boolean showTips = false;
		// A non-null notice replaces the global one; null keeps the stored notice.
		if (notice != null) {
			QYVideoLib.ationNotice = notice;
		}
		// Portrait shows tips when the flags contain "4", and landscape when they contain "5". For
		// example, flags "45" show in both orientations.
		if (!isLandscape && QYVideoLib.ationNotice != null && QYVideoLib.ationNotice.getShowFlags().contains("4")) {
			showTips = true;
		}
		if (isLandscape && QYVideoLib.ationNotice != null && QYVideoLib.ationNotice.getShowFlags().contains("5")) {
			showTips = true;
		}

		if (showTips) {
			// Posted to the root layout so TipsShowTask runs on the UI thread after the view work
			// already queued.
			findViewById(ResourceUtils.getId("playRootLayout")).post(new TipsShowTask(this));
		}

	}

	public void hideTips() {
		// Does nothing, not even a flag change, when no tips are showing.
		if (!TipsManager.getInstance().isShowing()) {
			return;
		}
		// Removes the current orientation's flag so the notice does not show again in that
		// orientation; for example, flags "45" in landscape become "4". Once the flags are empty,
		// dismissTipsJoinAction clears the global notice.
		String key = isLandscape ? "5" : "4";
		if (QYVideoLib.ationNotice != null && QYVideoLib.ationNotice.getShowFlags().contains(key)) {
			QYVideoLib.ationNotice.setShowFlags(QYVideoLib.ationNotice.getShowFlags().replace(key, ""));
		}
		TipsManager.getInstance().dismissTipsJoinAction();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logger.logCategory("videoplay", "屏幕旋转", " onConfigurationChanged");
		uiController.onConfigurationChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
		// 隐藏at tips
		hideTips();
		// 移除隐藏tips的message
		if (handler != null && handler.hasMessages(1)) {
			handler.removeMessages(1);
		}
		// 统计
		if (pageStatStarted) {
			BaiduStatisticsController.onPageEnd(getHostActivity(), fullScreenPageStat ? "全屏播放" : "半屏播放");
			pageStatStarted = false;
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			pageStatStarted = true;
			fullScreenPageStat = true;
			BaiduStatisticsController.onPageStart(getHostActivity(), "全屏播放");
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			pageStatStarted = true;
			fullScreenPageStat = false;
			BaiduStatisticsController.onPageStart(getHostActivity(), "半屏播放");
		}

		// Updated before updateTips so the new orientation's flag is the one checked.
		isLandscape = Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation;
		updateTips(null);

	}

	/**
	 * 在此初始化各种组件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ContentDataHelperRegistry.registerHelper(this);
		if (Logger.isDebug()) {
			StartupTrace.init();
			StartupTrace.startTime = System.currentTimeMillis();
		}
		TimeRecorder2.onTaskStart(QYVideoLib.s_globalContext, "Activity2Notify", "cqx_ref_stat");
		Logger.logTrace("xiaoming", "test getRefection PlayerActivity onCreate start " + System.currentTimeMillis());
		Logger.logCategory("videoplay", "生命周期", "Activity onCreate");
		NativeTraceManager.getInstance().mark("PlayerActivity-onCreate");
		TimeRecorder.onTaskStart(getHostActivity(), "qos_player_total_time");
		// The newest instance wins; onDestroy clears it only if it still points here.
		instance = this;
		hostHash = getHostActivity().hashCode();// 保存hashCode

		releasePlayerResources();

		super.onCreate(savedInstanceState);

		// When proxying, this goes to the host window; it must come before setContentView below.
		requestFeature(Window.FEATURE_NO_TITLE);

		if (PingbackConfig.isEnabled()) {
			PingbackConfig.setEnabled(false);
		}

		IResearchStatisticsController.init(getHostActivity());

		QYPlayerFacade.getInstance().onLifeCycleCreate(getHostActivity());

		// Read before restoreOrientation, which uses it and then resets it.
		orientationMode = VideoPlayer.getInstance().getOrientationMode();

		restoreOrientation(savedInstanceState);

		Logger.logTrace("xiaoming", "test getRefection PlayerActivity setContentView start " + System.currentTimeMillis());
		setContentView(ResourceUtils.getLayoutId("main_play_mp4"));
		getWindow().setBackgroundDrawable(null);
		Logger.logTrace("xiaoming", "test getRefection PlayerActivity setContentView end " + System.currentTimeMillis());

		View videoLayout = findViewById(ResourceUtils.getId("videoLayout"));

		ViewGroup videoView = (ViewGroup) findViewById(ResourceUtils.getId("qiyi_sdk_video_view"));
		QYPlayerFacade.getInstance().setQYVideoviewAnchor(videoView, videoLayout);

		// Created after setContentView because it needs videoLayout from the inflated layout. Its
		// listener is then given to the facade so player events reach the UI.
		uiController = new PlayerUIController(getHostActivity(), videoLayout);
		findViewById(ResourceUtils.getId("player_more")).setOnClickListener(new PlayerMorePanel(getHostActivity()));

		QYPlayerFacade.getInstance().setVideoPlayerListener(uiController.getVideoPlayerListener());

		Logger.logTrace("xiaoming", "test getRefection PlayerActivity onCreate end " + System.currentTimeMillis());
	}

	/**
	 * 播放中按Home键离开时，若允许悬浮窗，由小窗接着播放
	 */
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Hands off only a video that is playing while floating windows are allowed. Local
		// playback pauses first, then the record, the player handler and the current quality go to
		// the mini player.
		if (VideoPlayer.getInstance().isPlaying() && FloatingWindowUtils.isWindowAllowed(this)) {
			VideoPlayer.getInstance().doPause();
			ControllerManager.getPlayerController().getPlayerAgent().playInMiniPlayer(0,
					VideoPlayer.getInstance().getDownloadRecord(), VideoPlayer.getInstance().getPlayerHandler(),
					new Object[] { VideoPlayer.getInstance().getCurrentQuality() });
		}
	}

	@Override
	protected void onDestroy() {
		ContentDataHelperRegistry.unregisterHelper(this);
		super.onDestroy();
		Logger.logCategory("videoplay", "生命周期", "Activity onDestroy");
		// Example: host A is created (hostHash = A), then host B (hostHash = B), then A is
		// destroyed. The hashes differ, so B's facade state and UI controller are kept.
		if (hostHash == getHostActivity().hashCode()) {
			Log.e("videoPlay", getClass().getSimpleName() + "::: onDestroy() 释放播放资源~~");
			QYPlayerFacade.getInstance().onLifeCycleDesotry();

			uiController.onDestroy();
			uiController = null;
		} else {
			Log.e("videoPlay", getClass().getSimpleName() + "::: onDestroy() 错误的关闭顺序，忽略~~");
		}

		// Cleared only when this is still the current instance.
		if (instance == this) {
			instance = null;
		}
		audioManager = null;
		Logger.logStat("videoplay", "统计时间点" + "   onDestroy");
	}

	/**
	 * 处理返回键和音量键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first press goes to the controller; auto-repeats break out of the switch
			// and are still consumed.
			if (event.getRepeatCount() == 0) {
				uiController.keyBackMethod();
				return true;
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// 是否正在进行投送功能
			if (DlanPlayDataCenter.getInstance().isRequesting()) {
				Logger.log("EmbeddedPlayerUI", "onKeyDown KeyEvent.KEYCODE_VOLUME_DOWN");
				uiController.changeDlanVolume(false);
				return true;
			}
		// Volume down without a cast request falls through to here. The cast check fails again, so
		// the event goes to the facade, and then to the controller if the facade does not handle
		// it.
		case KeyEvent.KEYCODE_VOLUME_UP:

			// 是否正在进行投送功能
			if (DlanPlayDataCenter.getInstance().isRequesting()) {
				Logger.log("EmbeddedPlayerUI", "onKeyDown KeyEvent.KEYCODE_VOLUME_DOWN");
				uiController.changeDlanVolume(true);
				return true;

			}

			// When the facade returns true, the switch breaks and the key is still consumed.
			if (!QYPlayerFacade.getInstance().onKeyVolume(event)) {
				uiController.keyVolumeMethod(event);
				return true;
			}
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.logCategory("videoplay", "生命周期", "Activity onNewIntent");
		super.onNewIntent(intent);
		// Keeps getIntent in step with the new intent, on the host when proxying.
		setIntent(intent);

		uiController.onNewIntent();

		// When the facade accepts the new intent, loading is shown and the content helper
		// registered for the current instance is paused.
		if(QYPlayerFacade.getInstance().onLifeCycleNewIntent(intent)){

			uiController.getVideoPlayerListener().onRequestShowOrHideLoadingBeforePlay(true);
			
			VideoContentDataHelper helper = ContentDataHelperRegistry.getHelper(instance);
			if(helper!=null){
				helper.pause();
			}
		}

		orientationMode = VideoPlayer.getInstance().getOrientationMode();
		// Null keeps the current isLandscape and applies the freshly read orientation mode; the
		// facade is told the resulting orientation.
		boolean isLandscape = restoreOrientation(null);
		QYPlayerFacade.getInstance().onConfigurationChanged(isLandscape);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.logCategory("videoplay", "生命周期", "Activity onPause");

		abandonAudioFocus();

		// Closes the page statistic opened in resumePlayback or onConfigurationChanged.
		if (pageStatStarted) {
			BaiduStatisticsController.onPageEnd(getHostActivity(), fullScreenPageStat ? "全屏播放" : "半屏播放");
			pageStatStarted = false;
		}

		// 隐藏at tips
		hideTips();

		// Cancels the pending auto-hide and the deferred resume work so none of them runs while
		// paused.
		if (handler != null) {
			handler.removeMessages(1); //移除隐藏at tips的message
			handler.removeMessages(2); //移除resumePlayback的message
			handler.removeMessages(3); //移除resumeTasks的message
		}

		/** IResearch 统计 **/
		IRMonitor.getInstance().onPause(this);

		QYPlayerFacade.getInstance().onLifeCyclePause();
		uiController.onPause();

		Logger.logStat("videoplay", "统计时间点" + "onPause");
		IResearchStatisticsController.onPause(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		sendStartPlayerBroadcast();
	}

	@Override
	protected void onResume() {
		ContentDataHelperRegistry.setAppContext(this);
		super.onResume();

		// Earlier pending messages are removed first, so fast pause/resume cycles queue at most
		// one of each. The playback UI resumes at once and the other tasks follow a second later.
		if (handler != null) {
			handler.removeMessages(2); //移除resumePlayback的message
			handler.removeMessages(3); //移除resumeTasks的message
			handler.sendEmptyMessage(2);
			handler.sendEmptyMessageDelayed(3, 1000);
		}

		// An IllegalStateException from the statistics call is swallowed so it cannot abort the
		// resume.
		try {
			IResearchStatisticsController.onResume(this);
		} catch (IllegalStateException e) {

		}
	}

	/**
	 * 保存横竖屏状态
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// restoreOrientation reads this back when onCreate receives a saved state.
		outState.putBoolean(landscapeKey, isLandscape);
		Logger.logCategory("videoplay", "屏幕尺寸", "屏幕方向状态保存，isLandScreen = " + isLandscape);
		super.onSaveInstanceState(outState);
		Logger.logCategory("videoplay", "生命周期", "Activity onSaveInstanceState");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.logCategory("videoplay", "生命周期", "Activity onStart");
		QYPlayerFacade.getInstance().onLifeCycleStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.logCategory("videoplay", "生命周期", "Activity onStop");

		QYPlayerFacade.getInstance().onLifeCycleStop();
		uiController.onStop();

		Logger.logStat("videoplay", "统计时间点" + "   onStop");

	}

}

/*
 * Runs the launch screen. onCreate always does the setup that needs no permission first. It then
 * either asks for the phone-state permission or goes straight to the permission-dependent step,
 * which onRequestPermissionsResult also runs once the user answers. That step shows a one-time
 * launch animation, the disclaimer dialog, the one-time guide, or calls launchApp to load the boot
 * ad. A cached ad or channel image starts a countdown paced by handler message 1024, which
 * changeAdsTime reposts every 900 ms; with no image the screen jumps straight to MainActivity. The
 * shared adJumped flag lets only the first of jumpToMainActivity and openAdUrl navigate away.
 */
package com.velreren.video;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.velreren.android.commonphonepad.PhoneGlobals;
import org.velreren.android.commonphonepad.config.AppConfig;
import org.velreren.android.commonphonepad.pushmessage.handler.PushMessageHandler;
import org.velreren.android.corejar.DownloadCache;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.callback.CallBackManager;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.deliver.controller.IResearchStatisticsController;
import org.velreren.android.corejar.deliver.utils.TimeStatisticsHelper;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.log.PerformanceLogger;
import org.velreren.android.corejar.log.TimeRecorder;
import org.velreren.android.corejar.utils.ConfigurationHelper;
import org.velreren.android.corejar.utils.IntentUtils;
import org.velreren.android.corejar.utils.PermissionUtil;
import org.velreren.android.corejar.utils.SettingModeUtils;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.video.MainActivity;
import com.iqiyi.video.search.searchutil.PingbackSender;
import org.velreren.android.video.activitys.CommonWebViewActivity;
import org.velreren.android.video.controllerlayer.AppDownloadManager;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.HomePageDataLoader;
import org.velreren.android.video.controllerlayer.NetworkTaskController;
import org.velreren.android.video.controllerlayer.PlayRecordSync;
import org.velreren.android.video.controllerlayer.ServiceManager;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.controllerlayer.ad2.BootAdManager;
import org.velreren.android.video.controllerlayer.record.PlayRecordHelper;
import org.velreren.android.video.controllerlayer.utils.BootAdHelper;
import org.velreren.android.video.download.DownloadNotificationConfigs;
import org.velreren.android.video.download.PpsToQiyiDownloadController;
import org.velreren.android.video.navconfig.NaviConfigManager;
import org.velreren.android.video.pay.auth.AlipayAuth;
import org.velreren.android.video.popupad.NewPopupAdCallback;
import org.velreren.android.video.popupad.PopupAdCallback;
import org.velreren.android.video.view.GuideView;
import org.velreren.android.video.view.LoadStateListener;
import org.velreren.basecore.debug.DebugSwitch;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;
import org.velreren.android.locale.LocaleModeManager;

public class WelcomeActivity extends Activity implements android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback
{

	/**
	 * Static so it can be called without an instance. It starts the home page fetch only when the
	 * app is in list setting mode and otherwise does nothing.
	 */
	public static void preloadIndexPageData(Context context)
	{
		Logger.log("QosConstance", "preLoadIndexPageData welcomeActivity");
		if (!SettingModeUtils.isSettingModeList(context))
		{
			return;
		} else
		{
			HomePageDataLoader.fetchHomePage(context, "PhoneIndexUINewNew", new HomePageCallback(), 0, false, null);
			return;
		}
	}

	/**
	 * Runs for logged-in users only. It picks exactly one play-record request per call, in this
	 * order: upload added records, then delete removed records, then merge if records are not
	 * merged yet, and otherwise fetch the first page of records. The uploadAdded and uploadDeleted
	 * flags let a caller skip the first two steps even when records are pending.
	 */
	void requestStartupData(Context context, boolean uploadAdded, boolean uploadDeleted)
	{
		int filterShortVideo;
		if (!UserInfoController.isLogin(null))
		{
			return;
		}
		// The cookie read here is sent as the credential with every request below.
		String qencry = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
		if (uploadAdded && PlayRecordSync.hasAddedRecords())
		{
			PlayRecordHelper.uploadRecords(context, true, qencry, PlayRecordSync.getAddedRecords(context), QYVideoLib.getSysLang(), 0, new ChannelRecommendCallback(this, context));
		} else
		if (uploadDeleted && PlayRecordSync.hasDeletedRecords())
		{
			// The special deleted-record value "-1_-1" is sent as an empty id list with the flag
			// 1, where every other value goes out as-is with flag 0.
			if (PlayRecordSync.getDeletedRecords(context).equals("-1_-1"))
			{
				PlayRecordHelper.deleteRecords(context, true, qencry, "", 1, QYVideoLib.getSysLang(), 0, new FirstChannelCallback(this, context));
				return;
			} else
			{
				PlayRecordHelper.deleteRecords(context, true, qencry, PlayRecordSync.getDeletedRecords(context), 0, QYVideoLib.getSysLang(), 0, new SecondChannelCallback(this, context));
				return;
			}
		} else
		{
			if (!PlayRecordSync.isRecordsMerged(context))
			{
				PlayRecordHelper.mergeRecords(context, qencry, QYVideoLib.getSysLang(), new SimpleDataCallback(this, context));
				return;
			}
			// Turns the short-video preference into the 0 or 1 argument the request takes.
			if (PlayRecordHelper.isFilterShortVideo(context))
			{
				filterShortVideo = 1;
			} else
			{
				filterShortVideo = 0;
			}
			// Asks for page 1 with a page size of 20, going by the argument order.
			PlayRecordHelper.requestRecords(context, qencry, 1, filterShortVideo, 1, 20, QYVideoLib.getSysLang(), new PagedDataCallback(this));
			return;
		}
	}

	/**
	 * Paints the window black before the animation so nothing else shows behind it. Fill-after
	 * keeps the view on its last animation frame when the animation ends, and the listener is told
	 * when it ends.
	 */
	private void startLaunchAnimation(android.view.animation.Animation.AnimationListener listener)
	{
		getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
		// A ViewStub can be inflated only once, so this must run at most once per activity.
		// initWithPermission ensures that by clearing the preference right after.
		View view = ((ViewStub)findViewById(2131428495)).inflate().findViewById(2131429880);
		Animation animation = AnimationUtils.loadAnimation(this, 2130968653);
		animation.setFillEnabled(true);
		animation.setFillAfter(true);
		animation.setAnimationListener(listener);
		view.startAnimation(animation);
	}

	final Activity getActivity()
	{
		return this;
	}

	/**
	 * Does nothing if a navigation already happened. Otherwise it marks adJumped before starting
	 * the web page, so a countdown tick arriving later cannot also open MainActivity.
	 */
	void openAdUrl(String url)
	{
		if (adJumped || adFinished)
		{
			return;
		}
		adJumped = true;
		String title = getResources().getString(2131233491);
		Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
		intent.putExtra("key_is_from_welcome_ad", true);
		intent.putExtra("intent_jump_url", url);
		intent.putExtra("title", title);
		// The web page starts in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	/**
	 * Inflates the guide stub and adds a guide view that fills its container. The listener
	 * receives the guide's load events.
	 */
	private void showGuideView(boolean isPps, LoadStateListener listener)
	{
		FrameLayout guideContainer = (FrameLayout)((ViewStub)findViewById(2131428497)).inflate().findViewById(2131428509);
		guideContainer.addView((new GuideView()).createView(this, listener, isPps), new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		guideContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Finds this process's name by matching its pid in the running-process list. The do-while
	 * tests hasNext before each next(), so an empty list goes straight to the /proc fallback.
	 */
	private String getCurrentProcessName(Context context)
	{
		int pid = android.os.Process.myPid();
		Iterator iterator = ((ActivityManager)context.getSystemService("activity")).getRunningAppProcesses().iterator();
		android.app.ActivityManager.RunningAppProcessInfo processInfo;
		do
		{
			if (!iterator.hasNext())
			{
				// Fall back to /proc when the running process list has no entry for this pid
				return readProcessCmdline();
			}
			processInfo = (android.app.ActivityManager.RunningAppProcessInfo)iterator.next();
		} while (processInfo.pid != pid);
		return processInfo.processName;
	}

	/**
	 * Two extras, user id and auth code, decide everything. If either is missing, the two task
	 * flags are reset to false. If both are present, three flags are set and authorization starts
	 * with the application context, so it does not hold this activity.
	 */
	private void handleAlipayIntent()
	{
		if (getIntent() != null)
		{
			Intent intent = getIntent();
			String userId = IntentUtils.getStringExtra(intent, "alipay_user_id");
			String authCode = IntentUtils.getStringExtra(intent, "auth_code");
			String appId = IntentUtils.getStringExtra(intent, "app_id");
			String version = IntentUtils.getStringExtra(intent, "version");
			String clientVersion = IntentUtils.getStringExtra(intent, "alipay_client_version");
			if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(authCode))
			{
				NetworkTaskController.isActive = false;
				NetworkTaskController.isLoggingOut = false;
			} else
			{
				NetworkTaskController.isActive = true;
				NetworkTaskController.isLoggingOut = true;
				NetworkTaskController.isRefreshing = true;
				AlipayAuth.startAuth(PhoneGlobals.appContext, userId, authCode, appId, version, clientVersion);
			}
			// The auth code is written as a fixed mask and never in clear; the other four values
			// are logged as received.
			Logger.log("ALipayController", new StringBuilder("\u652F\u4ED8\u5B9D\u7528\u6237ID\uFF1A").append(userId).append("\n").append("auth_code:").append("***").append("\n").append("app_id:").append(appId).append("\n").append("version:").append(version).append("\n").append("alipay_client_version:").append(clientVersion).append("\n").toString());
		}
	}

	private boolean isPackageAbsent(String suffix)
	{
		// Returns false for null, and also when an installed package name ends with suffix, in which
		// case a toast is shown. Only a full scan with no match returns true.
		if (suffix == null)
		{
			return false;
		}
		List list = getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < list.size(); i++)
		{
			// Empty package names are skipped before the suffix test.
			String packageName = ((PackageInfo)list.get(i)).packageName;
			if (StringUtils.isEmpty(packageName) || !packageName.endsWith(suffix))
			{
				continue;
			}
			Toast.makeText(getActivity(), getResources().getString(2131230834), Toast.LENGTH_SHORT).show();
			Logger.log("packageName", (new StringBuilder()).append(packageName).toString());
			return false;
		}

		return true;
	}

	/**
	 * Loads the font through the global context's assets. A missing asset throws, and initAdViews
	 * catches that.
	 */
	private void loadDigitalFont()
	{
		digitalTypeface = Typeface.createFromAsset(QYVideoLib.s_globalContext.getAssets(), "fonts/ads_digital.ttf");
	}

	/**
	 * Shares the adJumped guard with openAdUrl. A zero transition override makes the switch to
	 * MainActivity instant. It logs how long the ad showed, measured from adRequestEndTime, which
	 * loadBootAd sets.
	 */
	final void jumpToMainActivity()
	{
		if (adJumped || adFinished)
		{
			return;
		}
		adJumped = true;
		PerformanceLogger.getInstance(getApplicationContext()).log("WelcomeActivity", "\u5E7F\u544A\u5012\u8BA1\u65F6\u7528\u65F6: ", TimeRecorder.now() - adRequestEndTime);
		PerformanceLogger.getInstance(getApplicationContext()).record("WelcomeActivity --> MainActivity", "start: ", TimeRecorder.now(), true, false);
		startActivity(new Intent(getActivity(), MainActivity.class));
		overridePendingTransition(0, 0);
		finish();
	}

	/**
	 * When the extra is true, the file path from the intent data is stored globally for later use.
	 */
	public void checkBaiduIntentFlag()
	{
		isFromBaidu = IntentUtils.getBooleanExtra(getIntent(), "isFromBaidu", false);
		if (isFromBaidu)
		{
			QYVideoLib.isStartByBaiduBiLeiZhen = true;
			handleBaiduFilePath();
		}
	}

	/**
	 * Completes the shared app setup for this activity. The launch animation plays only on the
	 * first run, because the preference defaults to true and is cleared right after. Later runs go
	 * straight to the disclaimer, guide or launch choice.
	 */
	private void initWithPermission()
	{
		Logger.e("WelcomeActivity", "initWelcomeActivityWithPermission");
		AppInitializer.getInstance().initForActivity(this);
		if (SharedPreferencesFactory.get(this, "KEY_FOR_SHOW_LAUNCH_ANIMATION", true))
		{
			startLaunchAnimation(new LaunchAnimationListener(this));
			SharedPreferencesFactory.set(this, "KEY_FOR_SHOW_LAUNCH_ANIMATION", false);
			return;
		} else
		{
			showDisclaimerOrGuide();
			return;
		}
	}

	/**
	 * Always runs in onCreate before any permission decision. It also fills the timing fields that
	 * onCreate logs afterwards.
	 */
	private void initWithoutPermission()
	{
		Logger.e("WelcomeActivity", "initWithoutPermission");
		Logger.e("qos_start_time", "WelcomeActivity onCreate start");
		TimeStatisticsHelper.onTaskStart("LAUNCHER_TIME");
		String packageName = getApplicationContext().getPackageName();
		// Preloading runs only in the main process, found by the process name equalling the
		// package name. For the one package name compared here, it also waits until the
		// first-launch-of-this-version flag is cleared.
		if (TextUtils.equals(packageName, getCurrentProcessName(this)) && (!packageName.equals("tv.pps.mobile") || !SharedPreferencesFactory.get(getApplicationContext(), "IS_THE_FIRST_TIME_LAUCH_THIS_VERSION", true)))
		{
			if (SettingModeUtils.isSettingModeList(this))
			{
				preloadIndexPageData(getApplicationContext());
				Logger.e("qos_start_time", "WelcomeActivity onCreate after preLoadIndexPageData");
			} else
			{
				ServiceManager.getInstance().preload(true);
			}
		}
		// Registered under the class's simple name. unregisterScreenReceiver removes it under the
		// same key in onDestroy.
		LocaleModeManager.getInstance().registerListener(WelcomeActivity.class.getSimpleName(), new LocaleChangeListener(this));
		NaviConfigManager.getInstance().load();
		SharedPreferencesFactory.setShowPlayRecordTips(true);
		checkBaiduIntent();
		initStartTime = TimeRecorder.now();
		// The image loader is set up here only if Fresco was not initialized elsewhere, because
		// setContentView below may inflate Fresco views.
		if (!Fresco.hasBeenInitialized())
		{
			AppInitializer.getInstance().initImageLoader(this);
		}
		// initSkipLayout and every later findViewById call depend on this layout being set first.
		setContentView(2130903275);
		Logger.e("qos_start_time", "WelcomeActivity onCreate after setContentView");
		initSkipLayout();
		contentViewTime = TimeRecorder.now();
		initServicesTime = TimeRecorder.now();
		registerScreenReceiver();
		handleAlipayIntent();
		Utility.getResolution(this);
		Utility.createDirFromExternalStorage("QiYiVideo_Local/QiYiVideo_91");
		LocaleModeManager.getInstance().refresh();
		checkBaiduIntentFlag();
		QYVideoLib.mInitApp.deviceType = SharedPreferencesFactory.getDeviceType(getActivity(), "-1");
		PushMessageHandler.getInstance(PhoneGlobals.appContext).setAppQuitCanPushMsg(true);
		Logger.e("qos_start_time", "WelcomeActivity onCreate after launch");

		(new Thread(new PushInitRunnable(this))).start();
		CallBackManager.getInstance().registerAdCallBack(new PopupAdCallback(getApplicationContext()));
		CallBackManager.getInstance().registerNewAdCallBack(new NewPopupAdCallback(getApplicationContext()));
		clearAdDataOnNewDay();
		initEndTime = TimeRecorder.now();
		Logger.e("qos_start_time", "WelcomeActivity onCreate end");
		return;
	}

	/**
	 * Picks one of three mutually exclusive next steps. The disclaimer has priority. The guide
	 * shows once, because its preference, defaulting to the config switch, is cleared when shown.
	 * Otherwise the app launches.
	 */
	final void showDisclaimerOrGuide()
	{
		if (SharedPreferencesFactory.getQiyiDisclaimer(getApplicationContext(), AppConfig.isNoticeEnabled()))
		{
			showDisclaimerDialog();
		} else
		{
			if (SharedPreferencesFactory.get(this, "KEY_FOR_SHOW_GUIDE_VIEW_630", AppConfig.isGuideOn()))
			{
				TimeStatisticsHelper.onTaskStart("LAUNCHER_USER_WELCOME_TIME");
				showGuideView(SettingModeUtils.isPpsPackage(this), new GuideLoadListener(this));
				SharedPreferencesFactory.set(this, "KEY_FOR_SHOW_GUIDE_VIEW_630", false);
				return;
			}
			launchApp();
			return;
		}
	}

	final void launchApp()
	{
		Logger.log("launch", "launch start");
		loadBootAd();
	}

	/**
	 * Decides between showing a boot image with a countdown and jumping straight to MainActivity.
	 * In either case it then starts the play-record, download-list and cloud work. Those run even
	 * after jumpToMainActivity, because finish() does not return.
	 */
	private void loadBootAd()
	{
		PerformanceLogger.getInstance(getApplicationContext()).log("WelcomeActivity", "onCreate-send handleAdMessage \u8BF7\u6C42\u5E7F\u544A Start: ", TimeRecorder.now());
		long startTime = TimeRecorder.now();
		if (ControllerManager.getBootImageController() != null && ControllerManager.getBootImageController().hasAd())
		{
			Logger.e("ad start", "has ad");
			BootAdHelper.prepare(this, AppConfig.getBootAdParam());
			long sourceUpdateTime = SharedPreferencesFactory.getBootImageSourceUpdateTime(QYVideoLib.s_globalContext, 0L);
			String source = SharedPreferencesFactory.getBootImageSource(this, "");
			String url = null;
			// With a stored source, the ad is rebuilt from it and the portrait image URL is read.
			// Without one, the ad is cleared and url stays null, so the channel-image branch below
			// gets its chance.
			if (!StringUtils.isEmpty(source))
			{
				String adJson = BootAdManager.getInstance().buildAdJson(source, (int)sourceUpdateTime, QYVideoLib.param_mkey_phone, StringUtils.encoding(Utility.getMobileModel()));
				Logger.e("ad start", "get adJson");
				BootAdManager.getInstance().parseAd(adJson, "", "", "");
				BootAdManager.getInstance().prepareAd();
				url = BootAdManager.getInstance().getCreativeValue("portraitUrl");
			} else
			{
				BootAdManager.getInstance().setAdStatus(BootAdManager.getInstance().getAdStatus());
				BootAdManager.getInstance().clearAd();
			}
			if (QYVideoLib.mImageCacheManager == null)
			{
				Logger.e("ad start", "QYVideoLib.mImageCacheManager is null");
			}
			// The image must already be in the cache; there is no network fetch here. hasBootImage
			// turns true only when getBitmap returns a bitmap, and that flag alone decides whether
			// the countdown runs.
			if (!StringUtils.isEmpty(url) && QYVideoLib.mImageCacheManager != null)
			{
				initAdViews();
				// The countdown is reset to the full 3 ticks each time an image is prepared.
				countdown = countdownTotal;
				Bitmap bitmap = QYVideoLib.mImageCacheManager.getBitmap(url);
				if (bitmap != null)
				{
					hasBootImage = true;
					BitmapDrawable drawable = new BitmapDrawable(bitmap);
					adImage.setBackgroundDrawable(drawable);
					adContainer.setVisibility(View.VISIBLE);
					adLabel.setVisibility(View.VISIBLE);
					adLabel.setText(2131233491);
					String clickTitle = BootAdManager.getInstance().getClickValue("clickTitle");
					// The click area appears only with a click URL. Its title and description each
					// show only when non-empty, and the click listener is attached even if both
					// are empty.
					if (!TextUtils.isEmpty(BootAdManager.getInstance().getClickUrl()))
					{
						if (!TextUtils.isEmpty(clickTitle))
						{
							clickLayout.setVisibility(View.VISIBLE);
							clickTitleView.setVisibility(View.VISIBLE);
							clickTitleView.setText(clickTitle);
						}
						String clickDescription = BootAdManager.getInstance().getClickValue("clickDescription");
						if (!TextUtils.isEmpty(clickDescription))
						{
							descriptionView.setVisibility(View.VISIBLE);
							descriptionView.setText(clickDescription);
						}
						clickLayout.setOnClickListener(new AdClickListener(this));
					} else
					{
						clickLayout.setVisibility(View.GONE);
					}
					// The ad decides where the countdown appears. The bottom style shows a
					// tappable skip area, while the other style shows the plain countdown text.
					bottomCountdown = BootAdManager.getInstance().isBottomCountdown();
					if (bottomCountdown)
					{
						skipAdLayout.setVisibility(View.VISIBLE);
						skipAdLayout.setOnClickListener(new CountdownClickListener(this));
					} else
					{
						countdownTextView.setVisibility(View.VISIBLE);
					}
				} else
				{
					BootAdManager.getInstance().setAdStatus(BootAdManager.getInstance().getAdStatus());
				}
			} else
			if (ControllerManager.getBootImageController() != null && ControllerManager.getBootImageController().hasChannelBootImage() && QYVideoLib.mImageCacheManager != null)
			{
				initAdViews();
				countdown = countdownTotal;
				Bitmap bitmap = QYVideoLib.mImageCacheManager.getBitmap(SharedPreferencesFactory.getBootPicUrlForChannel(this, ""));
				if (bitmap != null)
				{
					hasBootImage = true;
					BitmapDrawable drawable = new BitmapDrawable(bitmap);
					adImage.setBackgroundDrawable(drawable);
					adContainer.setVisibility(View.VISIBLE);
					countdownTextView.setVisibility(View.VISIBLE);
					adLabel.setVisibility(View.VISIBLE);
					adLabel.setText(2131233491);
					// The skip button shows only when the controller allows skipping.
					if (ControllerManager.getBootImageController() != null && ControllerManager.getBootImageController().isSkipEnabled())
					{
						skipButton.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		PerformanceLogger.getInstance(getApplicationContext()).log("WelcomeActivity", "onCreate-send \u8BF7\u6C42\u5E7F\u544A \u7528\u65F6: ", TimeRecorder.now() - startTime);
		adRequestEndTime = TimeRecorder.now();
		// The countdown starts only if the controller has an ad and an image was shown; every
		// other outcome navigates at once.
		if (ControllerManager.getBootImageController() != null && ControllerManager.getBootImageController().hasAd() && hasBootImage)
		{
			if (handler != null)
			{
				handler.sendEmptyMessage(1024);
			}
		} else
		{
			jumpToMainActivity();
		}
		PlayRecordSync.getInstance().init(QYVideoLib.s_globalContext);
		DownloadCache.getInstance().setDefaultList((List)ControllerManager.getDataCacheController().getDataList(0));
		Logger.e("ad start", "LocalDataCache.getInstants().putRCList");
		requestStartupData(QYVideoLib.s_globalContext, true, true);
		Logger.e("ad start", "getCloudRC");
		(new Thread(new CloudRcRunnable(this))).start();
	}

	/**
	 * Reads the path from the launching intent's data URI and keeps it in a global field.
	 */
	private void handleBaiduFilePath()
	{
		String filePath = getIntent().getData().getPath();
		Logger.log("qrt", (new StringBuilder("deFilterFilePath:")).append(filePath).toString());
		QYVideoLib.BaiduBiLeiZhenFilePath = filePath;
	}

	/**
	 * The dialog cannot be cancelled, so Back does not dismiss it; only its two buttons close it.
	 * The checkbox is restored from disclaimerChecked, so a rebuilt dialog keeps the user's
	 * earlier tick.
	 */
	private void showDisclaimerDialog()
	{
		disclaimerDialog = new Dialog(this, 2131558612);
		disclaimerDialog.setContentView(2130903189);
		disclaimerDialog.setCancelable(false);
		disclaimerDialog.setTitle(2131231209);
		// The regex matches a literal backslash followed by n, so "line1\nline2" stored as text
		// becomes two lines.
		String notice = AppConfig.getNoticeContent().replaceAll("\\\\n", "\n");
		if (!TextUtils.isEmpty(notice))
		{
			((TextView)disclaimerDialog.findViewById(2131427995)).setText(notice);
		}
		CheckBox checkBox = (CheckBox)disclaimerDialog.findViewById(2131427996);
		if (disclaimerChecked)
		{
			checkBox.setChecked(true);
		}
		checkBox.setOnCheckedChangeListener(new WebViewCallbackImpl(this));
		((Button)disclaimerDialog.findViewById(2131427997)).setOnClickListener(new PlayerStateListener(this, checkBox));
		((Button)disclaimerDialog.findViewById(2131427998)).setOnClickListener(new AdVisibilityListener(this));
		disclaimerDialog.show();
		// Records when the dialog appeared, for timing.
		disclaimerShowTime = TimeRecorder.now();
	}

	/**
	 * In debug builds, the current pid is stored once, guarded by the test-pid flag.
	 */
	private void initSkipLayout()
	{
		if (Logger.isDebug() && !SharedPreferencesFactory.getTestPid(this, false))
		{
			SharedPreferencesFactory.setTestPid(this, true);
			SharedPreferencesFactory.setTestPidValue(this, android.os.Process.myPid() + "");
		}
		skipLayout = (RelativeLayout)findViewById(2131428494);
		if (skipLayout != null)
		{
			skipLayout.setOnClickListener(new SkipLayoutClickListener(this));
			// The skip layout starts unclickable, so its listener has no effect until some other
			// code enables clicks.
			skipLayout.setClickable(false);
		}
	}

	/**
	 * Idempotent: adContainer is set only after the stub is inflated, so a second call returns
	 * early instead of inflating the stub twice, which would fail.
	 */
	private void initAdViews()
	{
		if (adContainer != null)
		{
			return;
		}
		View view = ((ViewStub)findViewById(2131428496)).inflate();
		adContainer = (FrameLayout)view.findViewById(2131428498);
		adImage = (ImageView)view.findViewById(2131428499);
		adLabel = (TextView)view.findViewById(2131428508);
		// Alpha 128 of 255 makes the label's background about half transparent.
		adLabel.getBackground().setAlpha(128);
		clickLayout = (RelativeLayout)view.findViewById(2131428505);
		clickTitleView = (TextView)view.findViewById(2131428506);
		descriptionView = (TextView)view.findViewById(2131428507);
		skipButton = (TextView)view.findViewById(2131428504);
		skipButton.setOnClickListener(new SkipButtonClickListener(this));
		countdownTextView = (TextView)view.findViewById(2131428500);
		countdownView = (TextView)view.findViewById(2131428502);
		digitalView = (TextView)view.findViewById(2131428503);
		skipAdLayout = (RelativeLayout)view.findViewById(2131428501);
		try
		{
			loadDigitalFont();
			countdownTextView.setTypeface(digitalTypeface);
			countdownView.setTypeface(digitalTypeface);
			digitalView.setTypeface(digitalTypeface);
			return;
		}
		catch (Exception exception)
		{
			// A font failure is rethrown only when the debug switch is on. Otherwise the views
			// keep their default typeface.
			if (DebugSwitch.isEnabled())
			{
				throw new RuntimeException(exception);
			}
			exception.printStackTrace();
			return;
		}
	}

	/**
	 * Listens for screen off, screen on and user unlock. The receiver gets this activity so it can
	 * call back into it.
	 */
	private void registerScreenReceiver()
	{
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("android.intent.action.SCREEN_OFF");
		intentfilter.addAction("android.intent.action.SCREEN_ON");
		intentfilter.addAction("android.intent.action.USER_PRESENT");
		screenReceiver = new ScreenStateReceiver(this);
		registerReceiver(screenReceiver, intentfilter);
	}

	/**
	 * Must be paired with registerScreenReceiver. It also drops the locale listener registered in
	 * initWithoutPermission.
	 */
	private void unregisterScreenReceiver()
	{
		unregisterReceiver(screenReceiver);
		LocaleModeManager.getInstance().unregisterListener(WelcomeActivity.class.getSimpleName());
		screenReceiver = null;
	}

	/**
	 * Reads the process command line in 20-character chunks, dropping '\r' and NUL characters.
	 * Because arguments are NUL-separated, they run together in the result. If reading fails,
	 * whatever was read so far is returned, which may be an empty string.
	 */
	private String readProcessCmdline()
	{
		String path = "/proc/" + android.os.Process.myPid() + "/cmdline";
		StringBuffer cmdline = new StringBuffer();
		Reader reader = null;
		try
		{
			char buffer[] = new char[20];
			reader = new InputStreamReader(new FileInputStream(path));
			int count;
			while ((count = reader.read(buffer)) != -1)
			{
				for (int j = 0; j < count; j++)
				{
					if (buffer[j] != '\r' && buffer[j] != '\0')
					{
						cmdline.append(buffer[j]);
					}
				}
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		finally
		{
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}
			}
		}
		Log.d("WelcomeActivity", (new StringBuilder("getProcInfo =")).append(path).append(" , ").append(cmdline).toString());
		return cmdline.toString();
	}

	private void checkBaiduIntent()
	{
		// The static flag is read before it is set to true below. So only an activity created
		// after an earlier one in the same process can take the pre-download path.
		boolean appStarted = PpsToQiyiDownloadController.isAppStarted;
		Intent intent = getIntent();
		if (intent == null)
		{
			return;
		}
		QYVideoLib.isDownIqiyiAPK = intent.getBooleanExtra("isFromQiYiIcon", false);
		Logger.log("WelcomeActivity", (new StringBuilder("isAppStarted:")).append(appStarted).append(";QYVideoLib.isDownIqiyiAPK:").append(QYVideoLib.isDownIqiyiAPK).toString());
		if (appStarted && QYVideoLib.isDownIqiyiAPK && !Utility.isQiyiPackage(this))
		{
			PpsToQiyiDownloadController.preDownloadIqiyi(this);
			// finish() does not return, so the rest of onCreate still runs after this call.
			finish();
		}
		PpsToQiyiDownloadController.isAppStarted = true;
	}

	/**
	 * One countdown tick. While more than one tick is left, it shows the current number, reposts
	 * message 1024 after 900 ms and decrements. Starting from 3, the ticks show 3, then 2, then 1,
	 * and the third tick jumps to MainActivity. bottomCountdown picks which text view is written.
	 */
	public void changeAdsTime()
	{
		if (hasCountdownLeft())
		{
			if (bottomCountdown)
			{
				if (countdownView != null)
				{
					countdownView.setText(QYVideoLib.s_globalContext.getString(2131230790, new Object[] { countdown }));
				}
			} else
			if (countdownTextView != null)
			{
				countdownTextView.setText(QYVideoLib.s_globalContext.getString(2131230789, new Object[] { countdown }));
			}
			handler.sendEmptyMessageDelayed(1024, 900L);
			countdown--;
		} else
		{
			if (bottomCountdown)
			{
				if (countdownView != null)
				{
					countdownView.setText(QYVideoLib.s_globalContext.getString(2131230790, new Object[] { 1 }));
				}
			} else
			if (countdownTextView != null)
			{
				countdownTextView.setText(QYVideoLib.s_globalContext.getString(2131230789, new Object[] { 1 }));
			}
			jumpToMainActivity();
		}
		Logger.log("launch", "changeAdsTime end");
	}

	public void downloadApp(String appName, String url, int tag)
	{
		// A download starts only when some network is available; otherwise only a toast is shown.
		if (NetWorkTypeUtils.getAvailableNetWorkInfo(this) != null)
		{
			Toast.makeText(getActivity(), getResources().getString(2131232147), Toast.LENGTH_SHORT).show();
			AppDownloadManager.getInstance().startDownload(this, url, String.valueOf(tag), DownloadNotificationConfigs.downloadConfig(appName));
			return;
		}
		UIUtils.toast(this, 2131231823);
	}

	/**
	 * True while countdown is 2 or more; a value of 1 or below means this is the last tick.
	 */
	public boolean hasCountdownLeft()
	{
		if (countdown > 1)
		{
			return true;
		}
		return false;
	}

	/**
	 * Acts only once adReady is true. It restarts the countdown tick when an ad image is showing
	 * and otherwise goes straight to MainActivity.
	 */
	public void resumeLaunch()
	{
		if (adReady)
		{
			if (ControllerManager.getBootImageController() == null || !ControllerManager.getBootImageController().hasAd() || !hasBootImage)
			{
				jumpToMainActivity();
				return;
			}
			handler.sendEmptyMessage(1024);
		}
	}

	/**
	 * Compares today's date, in the default locale's format, with the stored date. On any
	 * difference, including a first run, all ad data is cleared and today is stored, so this
	 * happens at most once per calendar day.
	 */
	public void clearAdDataOnNewDay()
	{
		Date date = new Date();
		Calendar.getInstance();
		String today = DateFormat.getDateInstance().format(date);
		String lastDate = SharedPreferencesFactory.getLastShowPopupDate(this);
		Logger.log("wvx", "last date-->" + lastDate);
		Logger.log("wvx", "now date-->" + today);
		if (!today.equals(lastDate))
		{
			SharedPreferencesFactory.clearAllADData(this);
			SharedPreferencesFactory.setLastShowPopupDate(this, today);
		}
	}

	/**
	 * context is set before super.onCreate, and onResume logs through it. The start-count
	 * preference is incremented on every create.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		context = this;
		createStartTime = TimeRecorder.now();
		PerformanceLogger.getInstance(getApplicationContext()).record("VideoApplication --> WelcomeActivity", "end: ", createStartTime, true, false);
		super.onCreate(savedInstanceState);
		initWithoutPermission();
		// When the permission is requested, initWithPermission is deferred to
		// onRequestPermissionsResult. The animation timestamps then stay 0, so the startAnimation
		// log shows 0.
		if (PermissionUtil.requesPhoneStateInWelcomeActivity(getApplication()))
		{
			ActivityCompat.requestPermissions(this, new String[] { "android.permission.READ_PHONE_STATE" }, 0);
		} else
		{
			animationStartTime = TimeRecorder.now();
			initWithPermission();
			animationEndTime = TimeRecorder.now();
		}
		createEndTime = TimeRecorder.now();
		SharedPreferencesFactory.setStartedTimes(SharedPreferencesFactory.getStartTime(this) + 1, this);
		PerformanceLogger.getInstance(getApplicationContext()).log("WelcomeActivity", "onCreate-setContentView: ", contentViewTime - initStartTime);
		PerformanceLogger.getInstance(getApplicationContext()).log("WelcomeActivity", "\u521D\u59CB\u5316\u652F\u4ED8,\u5C4F\u5E55\u7B49: ", initEndTime - initServicesTime);
		PerformanceLogger.getInstance(getApplicationContext()).log("WelcomeActivity", "startAnimation: ", animationEndTime - animationStartTime);
		PerformanceLogger.getInstance(getApplicationContext()).log("WelcomeActivity", "onCreate \u7528\u65F6(\u6BEB\u79D2): ", createEndTime - createStartTime);
	}

	/**
	 * Unregisters the screen receiver and the locale listener that initWithoutPermission
	 * registered.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterScreenReceiver();
	}

	/**
	 * Only Back is handled here; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes the splash without opening MainActivity.
		switch (event.getKeyCode())
		{
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Removing message 1024 freezes the countdown while the screen is hidden. countdown is left
	 * unchanged, so onResume continues from the same number.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		BaiduStatisticsController.onPageEnd(this, getString(2131233492));
		handler.removeMessages(1024);
		IResearchStatisticsController.onPause(this);
	}

	/**
	 * Setup continues whether the permission was granted or refused. A cancelled request with
	 * empty arrays sends no pingback but still proceeds.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		boolean accepted = false;
		Logger.e("WelcomeActivity", "onRequestPermissionsResult");
		if (permissions != null && permissions.length > 0 && grantResults != null && grantResults.length > 0)
		{
			// Only the first entry is checked because just one permission is requested.
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				accepted = true;
			}
			String pingbackKey;
			if (accepted)
			{
				pingbackKey = "IMEI_permissions_accept";
			} else
			{
				pingbackKey = "IMEI_permissions_reject";
			}
			PingbackSender.sendActPingback(getApplicationContext(), 0, pingbackKey, "");
		}
		// A failure in the application init is only printed, so initWithPermission still runs.
		try
		{
			AppInitializer.getInstance().initApplication((VideoApplication)getApplication());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		initWithPermission();
	}

	/**
	 * Restarts the countdown only when an image is showing and no tick is already queued, so ticks
	 * are never doubled. The counter of launches from this screen is incremented on every resume.
	 */
	@Override
	protected void onResume()
	{
		resumeStartTime = TimeRecorder.now();
		Logger.e("qos_start_time", "WelcomeActivity onResume start");
		super.onResume();
		if (hasBootImage && !handler.hasMessages(1024))
		{
			PerformanceLogger.getInstance(context).log("WelcomeActivity", "onResume send Ad progress  message start: ", System.currentTimeMillis());
			handler.sendEmptyMessage(1024);
		}
		SharedPreferencesFactory.setFromWelcomeLunchTimes(this, SharedPreferencesFactory.getFromWelcomeLunchTimes(this, 0) + 1);
		BaiduStatisticsController.onPageStart(this, getString(2131233492));
		IResearchStatisticsController.onResume(this);
		Logger.e("qos_start_time", "WelcomeActivity onResume end");
		resumeEndTime = TimeRecorder.now();
		PerformanceLogger.getInstance(getApplicationContext()).log("WelcomeActivity", "onResume \u8017\u65F6(\u6BEB\u79D2): ", resumeEndTime - resumeStartTime);
		PerformanceLogger.getInstance(getApplicationContext()).log("WelcomeActivity", "step3 onCreate\u81F3onResume\u7ED3\u675F\u603B\u8017\u65F6(\u6BEB\u79D2): ", resumeEndTime - createStartTime);
	}

	/**
	 * Saves the configuration when the user leaves the screen, for example by pressing Home.
	 */
	@Override
	protected void onUserLeaveHint()
	{
		super.onUserLeaveHint();
		Logger.log("WelcomeActivity", "Async ConfigurationHelper.save for onUserLeaveHint: " + this);
		ConfigurationHelper.save(true);
	}

	private boolean isFromBaidu;
	boolean hasBootImage;
	private ImageView adImage;
	private Typeface digitalTypeface;
	boolean disclaimerChecked;
	/**
	 * Ticks left in the countdown, reset to countdownTotal when an image is prepared.
	 */
	int countdown;
	private int countdownTotal;
	public Context context;
	public long createStartTime;
	public long createEndTime;
	public long resumeStartTime;
	public long resumeEndTime;
	public long initStartTime;
	public long contentViewTime;
	public long initServicesTime;
	public long initEndTime;
	public long animationStartTime;
	public long animationEndTime;
	public long disclaimerShowTime;
	public long adRequestEndTime;
	Dialog disclaimerDialog;
	private RelativeLayout skipLayout;
	private FrameLayout adContainer;
	private TextView countdownTextView;
	private TextView adLabel;
	private TextView skipButton;
	private TextView digitalView;
	private RelativeLayout clickLayout;
	private TextView clickTitleView;
	private TextView descriptionView;
	private RelativeLayout skipAdLayout;
	private boolean bottomCountdown;
	private TextView countdownView;
	private ScreenStateReceiver screenReceiver;
	/**
	 * Set by the first of jumpToMainActivity or openAdUrl, and checked by both so the screen
	 * navigates away only once.
	 */
	private boolean adJumped;
	int state;
	private int pendingState;
	boolean isActive;
	/**
	 * Created in the constructor, so onPause and onResume can use it before any other setup.
	 */
	Handler handler;

	/**
	 * Sets the countdown defaults of 3 ticks and zeroes the timing fields. With the zero start
	 * time, a timing log reads as 0 when its step never ran.
	 */
	public WelcomeActivity()
	{
		adLabel = null;
		hasBootImage = false;
		countdown = 3;
		countdownTotal = 3;
		state = 0;
		pendingState = -1;
		isFromBaidu = false;
		disclaimerChecked = false;
		createStartTime = 0L;
		createEndTime = 0L;
		resumeStartTime = 0L;
		resumeEndTime = 0L;
		initStartTime = 0L;
		contentViewTime = 0L;
		initServicesTime = 0L;
		initEndTime = 0L;
		animationStartTime = 0L;
		animationEndTime = 0L;
		disclaimerShowTime = 0L;
		adRequestEndTime = 0L;
		adReady = false;
		skipLayout = null;
		adContainer = null;
		adImage = null;
		skipButton = null;
		bottomCountdown = false;
		adFinished = false;
		adJumped = false;
		isActive = true;
		handler = new WelcomeHandler(this);
	}

	private boolean adReady;
	private boolean adFinished;
}

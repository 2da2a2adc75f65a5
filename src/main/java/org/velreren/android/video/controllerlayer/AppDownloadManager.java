/*
 * Singleton that starts app-package downloads through one shared FileDownloadInterface and reacts
 * to their status changes. Every startDownload overload funnels into the seven-argument one, which
 * picks the custom object stored with the task, builds a DownloadTaskConfig and passes it through
 * ensureDownloadServiceInited. That method either runs the callback at once when the service is
 * already inited or starts the service first. The static downloadInterface is created lazily by
 * initDownloadInterface and must exist before addDownloadTask is called. On a finished file,
 * handleDownloadCompleted sends statistics events keyed on the custom object, may call
 * FileUtils.installApkFile, and stores the file path in the multi-process preferences that
 * getDownloadedAppPath reads back.
 */
package org.velreren.android.video.controllerlayer;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler.Callback;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.debug.Logger;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.utils.UITools;
import org.velreren.basecore.filedownload.FileDownloadInterface;
import org.velreren.basecore.filedownload.FileDownloadNotificationConfiguration;
import org.velreren.basecore.filedownload.FileDownloadStatus;
import org.velreren.basecore.filedownload.FileDownloadStatus.DownloadConfiguration;
import org.velreren.basecore.utils.FileUtils;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.StringUtils;

public class AppDownloadManager {

	/**
	 * Static, so it is shared across calls; it is set once by initDownloadInterface, and
	 * addDownloadTask dereferences it, so it must be created first.
	 */
	private static FileDownloadInterface downloadInterface;

	/**
	 * Holds every configuration handed to addDownloadTask, in the order added.
	 */
	private List<DownloadConfiguration> downloadConfigurations = new ArrayList<DownloadConfiguration>();

	private static AppDownloadManager instance;

	private AppDownloadManager() {
	}

	public static AppDownloadManager getInstance() {
		// Creation and return happen under the class lock, so concurrent first calls all get the
		// same instance.
		synchronized (AppDownloadManager.class) {
			if (instance == null) {
				instance = new AppDownloadManager();
			}
			return instance;
		}
	}

	public void startDownload(Context context, String url, String customTag, String tagExtra,
			FileDownloadNotificationConfiguration notificationConfiguration) {
		startDownload(context, url, customTag, tagExtra, notificationConfiguration, false, null);
	}

	public void startDownload(Context context, String url, String customTag, String tagExtra,
			FileDownloadNotificationConfiguration notificationConfiguration, Serializable customObj) {
		startDownload(context, url, customTag, tagExtra, notificationConfiguration, false, customObj);
	}

	/**
	 * 
	 * @param context
	 * @param url 下载的url地址
	 * @param customTag 用于下载完成后根据特殊的tag做统计等操作
	 * @param tagExtra 与customTag一起保存的附加信息
	 * @param notificationConfiguration 下载通知栏的配置
	 * @param showToast 传给下载任务配置的开关
	 * @param customObj 下载完成后用于统计的自定义对象，tagExtra为null时生效
	 */
	public void startDownload(Context context, String url, String customTag, String tagExtra,
			FileDownloadNotificationConfiguration notificationConfiguration, boolean showToast, Serializable customObj) {

		// Picks the object stored with the task: a non-null tagExtra wins, then the caller's
		// customObj, else the bare customTag string. Example: customTag 80005 with null tagExtra
		// and null customObj stores the String 80005, which the String branch of
		// handleDownloadCompleted matches.
		if (tagExtra != null) {
			customObj = new DownloadCustomData(customTag, tagExtra);
		} else if (customObj != null) {
			// keep the caller's object
		} else {
			customObj = customTag;
		}
		// Passes null for the second and third values, and computes the flag after true from
		// whether a notification configuration was given.
		DownloadTaskConfig downloadTaskConfig = new DownloadTaskConfig(url, null, null, notificationConfiguration,
				showToast, true, notificationConfiguration == null, customObj);
		// The callback carries the task config and runs once the download service is ready, either
		// straight away or after init.
		ensureDownloadServiceInited(context, new DownloadStatusCallback(this, context, downloadTaskConfig));
	}

	public void startDownload(Context context, String url, String customTag,
			FileDownloadNotificationConfiguration notificationConfiguration) {

		startDownload(context, url, customTag, null, notificationConfiguration, false, null);
	}

	public void startDownload(Context context, String url, String customTag,
			FileDownloadNotificationConfiguration notificationConfiguration, boolean showToast) {

		startDownload(context, url, customTag, null, notificationConfiguration, showToast, null);
	}

	public void onDownloadStatusChanged(Context context, FileDownloadStatus status) {
		// Values 2, 4 and 16 are routed to DownloadStatusHandler after the service is ensured,
		// value 8 handles a finished file, and any other value is ignored.
		switch (status.status) {
			case 2:
			case 4:
			case 16:
				ensureDownloadServiceInited(context, new DownloadStatusHandler(this, status));
				break;
			case 8:
				// With no downloaded file, value 8 does nothing, not even completion handling.
				if (status.getDownloadedFile() != null) {
					String installPath = status.getDownloadedFile().getAbsolutePath();
					SharedPreferences sp = context.getSharedPreferences("downloadapppath",
							Context.MODE_MULTI_PROCESS);
					if (installPath.equals(sp.getString("IQIYI_APK_DOWNLOAD_PATH", ""))
							|| installPath.equals(sp.getString("PPQ_APK_DOWNLOAD_PATH", ""))) {
						// 若下载路径与保存的安装包路径一致则退到桌面
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_HOME);
						// NEW_TASK is needed because the context passed here may not be an
						// activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
					// Passes false for pendingInstall, so the statistics events gated on it are
					// skipped on this path.
					handleDownloadCompleted(context, status, false);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Initialises the download service if needed, then hands over to the callback.
	 */
	private void ensureDownloadServiceInited(Context context, Callback invocationHandler) {
		if (FileDownloadInterface.isInited()) {// Already inited.
			// Even when the service is up, the static interface may still be null, so it is
			// created before the callback runs.
			initDownloadInterface(context);
			// The callback is invoked synchronously with a null message.
			invocationHandler.handleMessage(null);
			return;
		}
		// Otherwise the service is initialised, with a wrapper holding this manager, the context
		// and the original callback passed as its completion callback.
		FileDownloadInterface.initFileDownloadService(context, new DownloadServiceInitCallback(this, context,
				invocationHandler).getInvokeThreadCallback());
	}

	private void saveDownloadedAppPath(Context context, String key, File file) {
		if (context == null)
			return;
		try {
			SharedPreferences sp = context.getSharedPreferences("downloadapppath", Context.MODE_MULTI_PROCESS);
			Editor editor = sp.edit();
			// Stored under the download URL as the key, so getDownloadedAppPath with the same URL
			// finds it; a null file throws here and the catch returns without saving.
			editor.putString(key, String.valueOf(file.getAbsoluteFile()));
			editor.commit();
		} catch (Exception e) {
			// never crash while saving the path
			return;
		}
	}

	/**
	 * Splits QYVideoLib.mInitApp.D on the literal two-character || separator. Example: a||b gives
	 * [a, b]. A null or empty value, or any exception, yields an empty list.
	 */
	private static ArrayList getDownloadUrlList() {
		ArrayList list = new ArrayList();
		try {
			if (QYVideoLib.mInitApp != null && !StringUtils.isEmpty(QYVideoLib.mInitApp.D)) {
				String[] strList = QYVideoLib.mInitApp.D.split("\\|\\|");
				if (strList != null) {
					for (int i = 0; i < strList.length; i++) {
						list.add(strList[i]);
					}
				}
			}
		} catch (Exception e) {
		}
		return list;
	}

	private boolean isPlayerActivityTop(Context context) {
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks only at the most recent running task and compares its top activity's class name
		// with one fixed class name.
		RunningTaskInfo info = mActivityManager.getRunningTasks(1).get(0);

		if (info.topActivity.getClassName().equals("org.teldetix.video.activity.PlayerActivity")) {
			return true;
		}
		return false;
	}

	/**
	 * Returns early when no URLs are listed or context is null, and starts work only on Wi-Fi,
	 * running the install task on a new background thread with the URL list.
	 */
	public static void startPendingDownloadsOnWifi(Context context) {
		List list = getDownloadUrlList();
		if (list == null || list.size() == 0) {
			return;
		}
		if (context == null) {
			return;
		}
		if (NetWorkTypeUtils.getNetworkStatus(context) == NetworkStatus.WIFI) {
			new Thread(new WifiInstallTask(context, list)).start();
		}
	}

	void addDownloadTask(Context context, DownloadConfiguration downloadConfiguration) {
		// Records the configuration locally before handing it to the shared interface, which must
		// already exist.
		downloadConfigurations.add(downloadConfiguration);
		downloadInterface.addDownload(downloadConfiguration);
	}

	private void handleDownloadCompleted(Context context, FileDownloadStatus status, boolean pendingInstall) {
		DownloadConfiguration downloadConfiguration = status.mDownloadConfiguration;
		Serializable customObject = downloadConfiguration.customObj;
		// Install prompting and the prompt statistics event both need the top activity not to be
		// the player and the task to have a notification configuration.
		final boolean showInstallPrompt = !isPlayerActivityTop(context)
				&& status.mDownloadConfiguration.fileDownloadNotification != null;
		if (customObject instanceof DownloadCustomData) {
			DownloadCustomData customData = (DownloadCustomData) customObject;

			// Tag 4003 sends its events only when pendingInstall or the prompt flag is set, while
			// tag 4002 sends its event only when pendingInstall is true.
			if (String.valueOf(4003).equals(DownloadCustomData.getTag(customData))) {
				if (pendingInstall) {
					BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "m_Upgrade", QYVideoLib.mInitApp.ai+"_点击智能升级，下载完成第三方市场");
				}
				if (showInstallPrompt) {
					BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "m_Upgrade", QYVideoLib.mInitApp.ai+"_点击智能升级，下载完成第三方市场，提示");
				}
			}
			if (pendingInstall) {
				if (String.valueOf(4002).equals(DownloadCustomData.getTag(customData))) {
					BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "m_InSearch_Baidu_Downloaded",  DownloadCustomData.getTagExtra(customData)+"弹框，完成下载");
				}
			}
		} else if (customObject instanceof String) {

			// A String here is the customTag stored when no extra and no object were given; only
			// 80005 and 80006 send events.
			if (String.valueOf(80005).equals(customObject)) {
				BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "m_pla_market_install", "手机助手下载完成");
			}

			if (String.valueOf(80006).equals(customObject)) {
				BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "m_pla_safe_install", "安全卫士下载完成");
			}
		}
		File downloadFile = status.getDownloadedFile();

		// Runs even when the downloaded file is null; resource ids are looked up by name, and
		// getIdentifier returns 0 for a name that is missing.
		if (TextUtils.equals(QYVideoLib.mInitApp.bd, status.mDownloadConfiguration.downloadUrl)) {
			UITools.createIQIYIDarkShortCut(status.mDownloadConfiguration.downloadUrl, downloadFile, context, context
					.getResources().getIdentifier("iqiyi_app_name", "string", context.getPackageName()), context
					.getResources().getIdentifier("qiyi_icon_dark", "drawable", context.getPackageName()));
		}

		if (downloadFile != null) {
			if (showInstallPrompt) { // 是否安装 

				FileUtils.installApkFile(context, downloadFile);
			}
			// Downloads without a notification configuration get their path saved under the URL,
			// then read back and logged.
			if (status.mDownloadConfiguration.fileDownloadNotification == null) {
				saveDownloadedAppPath(context, status.mDownloadConfiguration.downloadUrl, downloadFile);
				Logger.log(AppDownloadManager.class.getSimpleName(), "getDownLoadAppPath: "
						+ getDownloadedAppPath(context, status.mDownloadConfiguration.downloadUrl));
			}
		}
	}

	void initDownloadInterface(Context context) {
		// Created only once, so the context given on the first call is the one the callback keeps
		// for all later events.
		if (downloadInterface == null) {
			downloadInterface = new FileDownloadInterface(
					new DownloadInterfaceCallback(this, context).getInvokeThreadCallback(),
					"DOWNLOAD_TYPE_APP");
		}
	}

	/**
	 * A non-empty stored path is returned only if its file still exists, otherwise an empty
	 * string; an empty URL or any exception also returns an empty string.
	 */
	public static String getDownloadedAppPath(Context context, String downloadUrl) {

		String path = "";
		if (!StringUtils.isEmpty(downloadUrl)) {
			try {
				SharedPreferences sp = context.getSharedPreferences("downloadapppath", Context.MODE_MULTI_PROCESS);
				path = sp.getString(downloadUrl, null);
				if (StringUtils.isEmpty(path) || new File(path).exists()) {
					return path;
				} else {
					return "";
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}
		return path;
	}

}

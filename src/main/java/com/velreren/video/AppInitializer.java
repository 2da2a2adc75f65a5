/*
 * Holds one process-wide initializer. Both initApplication and initForActivity run the private
 * init under the instance lock, and init's applicationInited flag lets only the first of them do
 * the global setup. initForActivity then runs its per-activity steps outside the lock: it records
 * the current activity and starts the image library, the core loader and the heartbeat. It also
 * sends the initLogin request, whose success makes CoreLoader update its libraries.
 */
package com.velreren.video;

import android.app.Activity;
import android.content.Context;

import org.velreren.android.commonphonepad.PhoneGlobals;
import org.velreren.android.commonphonepad.config.AppConfig;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ClientType;
import org.velreren.android.corejar.deliver.heartbeat.HeartBeatTask;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.log.TimeRecorder;
import org.velreren.android.coreplayer.library.CoreLoader;
import org.velreren.android.search.PhoneSearchHelper;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.controllerlayer.utils.UrlBuilder;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.ApplicationContext;

/**
 * 应用初始化：全局 Context、配置、各个 Controller 与图片库
 * 
 * initApplication 只执行一次；读取手机状态的部分在取得权限后由 WelcomeActivity 调用
 */
public class AppInitializer
{

	/**
	 * Created lazily in getInstance, which is synchronized so that two threads cannot build two
	 * instances.
	 */
	private static AppInitializer instance;

	/** 初始化开始的时间，用于统计启动耗时 */
	public long startTime;
	/**
	 * Read and set only inside init, which runs only under this object's lock.
	 */
	private boolean applicationInited;

	private AppInitializer()
	{
		// Taken at the first getInstance call, which builds the singleton, not when init runs.
		startTime = TimeRecorder.now();
	}

	public static synchronized AppInitializer getInstance()
	{
		if (instance == null)
		{
			instance = new AppInitializer();
		}
		return instance;
	}

	/**
	 * 应用级初始化，重复调用不再执行
	 */
	public synchronized void initApplication(VideoApplication application)
	{
		init(application);
	}

	/**
	 * 启动页取得权限后调用：应用尚未初始化时先初始化，再记录当前 Activity
	 */
	public void initForActivity(Activity activity)
	{
		synchronized (this)
		{
			init(activity.getApplication());
		}
		// These steps run on every call, not only the first, and outside the lock.
		PhoneGlobals.currentActivity = activity;
		initImageLoader(activity);
		CoreLoader.getInstance().initAndLoad(activity.getApplicationContext());
		// 心跳：取投递策略，取到后发出启动广播投递心跳并设置闹钟
		HeartBeatTask.getInstance(activity.getApplicationContext()).updateHeartBeatInfo();
		requestInitApp(activity.getApplicationContext());
	}

	/**
	 * 启动数据（initLogin 接口）：解析到 QYVideoLib.mInitApp，其中的内核库列表交给 CoreLoader 更新
	 */
	private void requestInitApp(Context context)
	{
		// The login flag is 1 for a logged-in user and 0 otherwise; every other argument is a
		// fixed value.
		HttpManager.Request request = UrlBuilder.buildInitLoginRequest(context, 0, UserInfoController.isLogin(null) ? 1 : 0,
				"0", "", "0", "0", "0", "", "", "", "", "", "", "", "", "");
		QYVideoLib.mInitApp.setContext(context);
		request.setIParse(QYVideoLib.mInitApp);
		HttpManager.getInstance().httpGet(request, new HttpManager.IHttpRequestCallBack()
		{
			@Override
			public void onResponse(Object response)
			{
				CoreLoader.getInstance().updateLib();
			}

			// A failed request is ignored, so updateLib is not called.
			@Override
			public void onErrorResponse(HttpException error)
			{
			}
		});
	}

	public void initImageLoader(Context context)
	{
		com.facebook.drawee.backends.pipeline.Fresco.initialize(context.getApplicationContext());
	}

	private void init(Context context)
	{
		if (applicationInited)
		{
			return;
		}
		// The flag is set before the work, so a failure partway through still blocks a second
		// attempt.
		applicationInited = true;
		Logger.log("AppInitializer", "initApplication");
		// The application context is stored, never the activity passed in, so the globals do not
		// hold an activity.
		Context appContext = context.getApplicationContext();
		QYVideoLib.s_globalContext = appContext;
		PhoneGlobals.appContext = appContext;
		ApplicationContext.app = appContext;
		AppConfig.getInstance(appContext);
		QYVideoLib.getInstance().setClientType(ClientType.BASE_LINE_PHONE);
		ControllerManager.initControllers(appContext);
		// Card clicks and hidden queries of the search page go to the search helper.
		PhoneSearchHelper.register();
	}
}

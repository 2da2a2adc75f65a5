/*
 * Hosts the upload queue as an Android bound service and relays its events to clients. onCreate
 * registers this service as the UploadManager listener. onBind reads the user id, tokens, device
 * id, key and file directory from the binding intent, configures UploadConfig, loads stored tasks,
 * and returns the binder that clients call. Each event from UploadManager is turned into a string
 * once and broadcast to every client callback in callbackList, and onDestroy detaches the listener
 * and kills the list. startTask sends a request with the qc token captured at bind time, so it
 * depends on onBind having run first.
 */
package com.iqiyi.video.upload.ppq.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.iqiyi.video.upload.ppq.UploadConfig;
import com.iqiyi.video.upload.ppq.UploadListener;
import com.iqiyi.video.upload.ppq.UploadManager;
import com.iqiyi.video.upload.ppq.utils.UploadInfoUtils;
import com.velreren.video.http.request.RequestHelper;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.ppq.UploadTask;
import org.velreren.basecore.debug.DebugSwitch;
import org.velreren.basecore.http.HttpManager;

/**
 * 上传服务
 */
public class UploadService extends Service implements UploadListener
{
	/**
	 * Holds client listeners. RemoteCallbackList tracks each listener by its binder and drops it
	 * when that process dies. Only one broadcast may run at a time, which the synchronized blocks
	 * around each broadcast guarantee.
	 */
	final RemoteCallbackList<IUploadServiceCallback> callbackList = new RemoteCallbackList<IUploadServiceCallback>();

	// 用户ID
	String uid = null;
	// 帐号Token
	String accessToken = null;
	// passport_token
	String passportToken = null;
	// qc_token
	String qcToken = null;

	private boolean isDebug = false;

	/**
	 * These values come from the binding intent and are overwritten on every onBind.
	 */
	private String udid = null;
	private String key = null;
	private String fileDir = null;

	/**
	 * Set to the application context in onCreate. onBind and startTask need it non-null, which
	 * holds because Android calls onCreate before onBind.
	 */
	Context context = null;
	
	private Object lock = null;

	private static int sMaxRetries = 0;
	private static int sTimeout = 0;
	private static int sPollInterval = 0;
	private static int sErrorCount = 0;
	private static int sRetryDelay = 0;

	/**
	 * 获取用户Id
	 * @return String 用户Id
	 */
	final String getUid()
	{
		return uid;
	}

	/**
	 * 以qc_token为任务发起请求
	 * @param taskId String 任务Id
	 * @return 任务Id为空时返回false
	 */
	boolean startTask(String taskId)
	{
		// Null and empty ids return false and send no request. Any other id is sent and true is
		// returned at once, so true only means the request was handed to RequestHelper, not that
		// it succeeded.
		if (TextUtils.isEmpty(taskId)) {
			return false;
		}
		UploadStartTask startTask = new UploadStartTask(this);
		
		// The request is tagged "UploadService" and carries the fixed value "2", the qc token from
		// onBind, and the task id. A null qcToken is passed as is if the intent lacked it.
		RequestHelper.sendTaskRequest(context, "UploadService", startTask,
				"2", qcToken, taskId);

		return true;
	}

	/**
	 * Created once per service instance with a reference back to this service; onBind returns this
	 * same object to every client.
	 */
	private final IUploadService$Stub binder = new UploadServiceImpl(this);

	@Override
	public void onProgress(UploadTask task)
	{
		// The task is converted to its string form once, before the loop, so every listener
		// receives identical text.
		String info = UploadInfoUtils.taskToString(task);
		synchronized (callbackList) {
			// beginBroadcast snapshots the live callbacks and returns their count; for example, 3
			// registered clients give N = 3 and indices 0 to 2. finishBroadcast must follow, or
			// the next beginBroadcast fails.
			int N = callbackList.beginBroadcast();
			for (int i = 0; i < N; i++) {
				try {
					// A RemoteException from one client is swallowed, so the remaining clients
					// still get the event.
					callbackList.getBroadcastItem(i).onProgress(info);
				} catch (RemoteException e) {
					// The RemoteCallbackList will take care of removing the
					// dead object for us.
				}
			}
			callbackList.finishBroadcast();
		}
	}

	@Override
	public void onSuccess(UploadTask task)
	{
		String info = UploadInfoUtils.taskToString(task);
		synchronized (callbackList) {
			int N = callbackList.beginBroadcast();
			for (int i = 0; i < N; i++) {
				try {
					callbackList.getBroadcastItem(i).onSuccess(info);
				} catch (RemoteException e) {
					// The RemoteCallbackList will take care of removing the
					// dead object for us.
				}
			}
			callbackList.finishBroadcast();
		}
	}

	@Override
	public void onPause(UploadTask task)
	{
		String info = UploadInfoUtils.taskToString(task);
		synchronized (callbackList) {
			int N = callbackList.beginBroadcast();
			for (int i = 0; i < N; i++) {
				try {
					callbackList.getBroadcastItem(i).onPause(info);
				} catch (RemoteException e) {
					// The RemoteCallbackList will take care of removing the
					// dead object for us.
				}
			}
			callbackList.finishBroadcast();
		}
	}

	@Override
	public void onFailed(UploadTask task)
	{
		String info = UploadInfoUtils.taskToString(task);
		synchronized (callbackList) {
			int N = callbackList.beginBroadcast();
			for (int i = 0; i < N; i++) {
				try {
					callbackList.getBroadcastItem(i).onFailed(info);
				} catch (RemoteException e) {
					// The RemoteCallbackList will take care of removing the
					// dead object for us.
				}
			}
			callbackList.finishBroadcast();
		}
	}

	@Override
	public void onResume(UploadTask task)
	{
		String info = UploadInfoUtils.taskToString(task);
		synchronized (callbackList) {
			int N = callbackList.beginBroadcast();
			for (int i = 0; i < N; i++) {
				try {
					callbackList.getBroadcastItem(i).onResume(info);
				} catch (RemoteException e) {
					// The RemoteCallbackList will take care of removing the
					// dead object for us.
				}
			}
			callbackList.finishBroadcast();
		}
	}

	@Override
	public void onError(UploadTask task)
	{
		String info = UploadInfoUtils.taskToString(task);
		synchronized (callbackList) {
			int N = callbackList.beginBroadcast();
			for (int i = 0; i < N; i++) {
				try {
					callbackList.getBroadcastItem(i).onError(info);
				} catch (RemoteException e) {
					// The RemoteCallbackList will take care of removing the
					// dead object for us.
				}
			}
			callbackList.finishBroadcast();
		}
	}

	@Override
	public void onRetry(UploadTask task)
	{
		String info = UploadInfoUtils.taskToString(task);
		synchronized (callbackList) {
			int N = callbackList.beginBroadcast();
			for (int i = 0; i < N; i++) {
				try {
					callbackList.getBroadcastItem(i).onRetry(info);
				} catch (RemoteException e) {
					// The RemoteCallbackList will take care of removing the
					// dead object for us.
				}
			}
			callbackList.finishBroadcast();
		}
	}

	@Override
	public IBinder onBind(Intent arg)
	{
		// Debug logging is set on each bind from the intent extra, and stays off when the extra is
		// missing.
		boolean isDebug = arg.getBooleanExtra("isDebug", false);
		Logger.setDebugEnabled(isDebug);
		DebugSwitch.setEnabled(isDebug);
		Logger.log("UploadService", "onBind()");

		// 当前用户id
		uid = arg.getStringExtra("uid");
		Logger.log("UploadService", "current user id: " +  uid);
		// 用户令牌
		accessToken = arg.getStringExtra("access_token");
		// Token values are logged only as "empty" or "***".
		Logger.log("UploadService", "access token: " + (TextUtils.isEmpty(accessToken) ? "empty" : "***"));
		// 用户qctoken
		qcToken = arg.getStringExtra("qc_token");
		Logger.log("UploadService", "qc token : " + (TextUtils.isEmpty(qcToken) ? "empty" : "***"));
		// 用户passport_token
		passportToken = arg.getStringExtra("passport_token");
		Logger.log("UploadService", "passport token : " + (TextUtils.isEmpty(passportToken) ? "empty" : "***"));
		// udid
		udid = arg.getStringExtra("udid");
		Logger.log("UploadService", "udid : " + udid);
		// key
		key = arg.getStringExtra("key");
		Logger.log("UploadService", "key : " + (TextUtils.isEmpty(key) ? "empty" : "***"));
		// 文件路径
		fileDir = arg.getStringExtra("file_dir");
		Logger.log("UploadService", "file dir: " + fileDir);

		// The directory and user id from this bind are pushed into UploadConfig before the stored
		// tasks are loaded.
		UploadConfig.setFileDir(fileDir);
		UploadConfig.setUid(getUid());
		
		UploadManager.getInstance(context).loadTasks();
		// 初始化网络设置
		HttpManager.getInstance().setDefaultTimeout(6000);
		return binder;
	}

	@Override
	public void onCreate()
	{
		Logger.log("UploadService", "onCreate()");
		super.onCreate();
		context = getApplicationContext();
		// Registering as listener here, before any bind, means events are already forwarded before
		// any client registers a callback. With no callbacks, each broadcast loops zero times.
		UploadManager.getInstance(context).setListener(this);
	}

	@Override
	public void onDestroy()
	{
		// The listener is cleared before the callback list is killed, so no event tries to
		// broadcast on a dead list. kill unregisters every callback.
		UploadManager.getInstance(context).setListener(null);
		callbackList.kill();
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		Logger.log("UploadService", "onUnBind()");
		return super.onUnbind(intent);
	}
}

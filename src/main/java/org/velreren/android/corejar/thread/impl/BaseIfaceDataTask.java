package org.velreren.android.corejar.thread.impl;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;

public abstract class BaseIfaceDataTask extends AbsIfaceDataTask {

	static final ThreadFactory sThreadFactory = new DefaultThreadFactory();
	/**
	 * Shared by every instance; the LinkedBlockingQueue is bounded to 15 queued runnables.
	 */
	static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(
			15);

	/**
	 * Created on the first execute call at HONEYCOMB or above, then reused by every instance.
	 */
	private static ExecutorService myService = null;

	/**
	 * Maps a key string to an IfaceAsyncTask or IfaceRequestTask; resetCallback matches these keys
	 * by substring against a URL.
	 */
	ConcurrentMap<String, Object> mCurrentTask = new ConcurrentHashMap<String, Object>(
			3);
	private int mConnectionTimeout;
	private int mSocketTimeout;

	/**
	 * Defaults are no retries and a 1000 ms pause between retries.
	 */
	private int maxRetries;
	private int retrySleepTimeMS;
	private boolean mEnableCache;
	private int mStrategy;
	private long mCacheTimeout;
	private String mCacheKey;
	private boolean mFixingSSLCertificate;
	protected boolean mEnableParse;

	protected String requestUrl;

	public BaseIfaceDataTask() {
		this.mConnectionTimeout = 10000;
		this.mSocketTimeout = 10000;

		this.maxRetries = 0;
		this.retrySleepTimeMS = 1000;
	}

	/**
	 * Cancels with interruption allowed for the two known task types; null or any other object is
	 * ignored.
	 */
	private void cancelRequest(Object task) {
		if (task != null && task instanceof IfaceAsyncTask) {
			IfaceAsyncTask asyncTask = (IfaceAsyncTask) task;
			asyncTask.cancel(true);
		} else if (task != null && task instanceof IfaceRequestTask) {
			IfaceRequestTask requestTask = (IfaceRequestTask) task;
			requestTask.cancel(true);
		}
	}

	/**
	 * Maps a method code to a timeout in milliseconds: the listed codes get 10000, 3000 or 30000,
	 * and any other code gets 5000. For example, 4196 (IfaceGetDownloadInfo.getMethod) gives
	 * 10000, and 4200 (IfaceGetMyTimelineTask) falls to the default 5000.
	 */
	static int getTimeout(int taskType){
		switch (taskType){
			case 9:
			case 4098:
			case 4130:
			case 4131:
			case 4148:
			case 4149:
			case 4150:
			case 4162:
			case 4196:
				return 10000;
			case 4097:
			case 4112:
			case 4117:
			case 4118:
			case 4119:
			case 4205:
			case 4206:
			case 4207:
			case 4208:
			case 4209:
			case 4210:
			case 4211:
			case 4212:
			case 4215:
			case 4231:
			case 4232:
			case 4235:
			case 4236:
			case 4238:
				return  3000;
			case 4198:
				return 30000;
			default:
				return 5000;
		}
	}

	/**
	 * Appends the shared query parameters to urlString in place. The login user ID and encrypted
	 * cookie stay empty strings when the user info, the login response or the value itself is
	 * null.
	 */
	protected void appendCommonParams(StringBuffer urlString, Context context) {
		String userId = "";
		if (QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null) {
			if (QYVideoLib.getUserInfo().getLoginResponse().getUserId() != null)
				userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
		}

		String cookie = "";//cookie
		if (QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null) {
			if (QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry != null) {
				cookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
			}
		}

		// The CPU clock is wrapped in a one-key JSON object and URL-encoded, so dev_hw carries
		// encoded JSON text; if put fails, the encoded form of {} is sent.
		JSONObject object = new JSONObject();
		try {
			object.put("cpu", Utility.getCpuClock());
		} catch (JSONException e) {
			if (Logger.isDebug()) {
				e.printStackTrace();
			}
		}
		String cpu = object.toString();
		cpu = StringUtils.encoding(cpu);
		
		// Adds '?' only when there is no query yet. Every parameter starts with '&', so a bare URL
		// h becomes h?&app_k=...
		if(!urlString.toString().contains("?")) {
			urlString.append("?");
		}
		urlString.append("&").append("app_k")
				.append("=").append(QYVideoLib.param_mkey_phone);
		urlString.append("&").append("dev_os")
				.append("=").append(Utility.getOSVersionInfo());
		urlString
				.append("&")
				.append("dev_ua")
				.append("=")
				.append(StringUtils.encoding(Utility
						.getMobileModel()));
		urlString.append("&").append("dev_hw")
				.append("=").append(cpu);
		urlString.append("&").append("net_sts")
				.append("=")
				.append(NetWorkTypeUtils.getNetWorkType(context));

		urlString.append("&").append("app_v")
				.append("=").append(QYVideoLib.getClientVersion(context));
		urlString
				.append("&")
				.append("net_ip")
				.append("=")
				.append(SharedPreferencesFactory.getPpsIPMessage(
						QYVideoLib.s_globalContext, ""));
		urlString.append("&").append("scrn_sts")
				.append("=").append("1");
		urlString
				.append("&")
				.append("scrn_res")
				.append("=")
				.append(Utility.getResolution(null).replace("*",
						","));

		urlString.append("&").append("scrn_dpi")
				.append("=")
				.append(Utility.getScreenDensityDpi(context));
		urlString.append("&").append("qyid")
				.append("=").append(QYVideoLib.getQiyiId());
		// CUP_ID is read from shared preferences and is empty when not stored.
		String cupId = SharedPreferencesFactory.get(context, "CUP_ID", "");
		urlString.append("&").append("cupid_id")
				.append("=").append(cupId);
		urlString
				.append("&")
				.append("cupid_v")
				.append("=")
				.append(StringUtils
						.encoding(QYVideoLib.adVersion));
		urlString.append("&").append("psp_uid")
				.append("=").append(userId);
		urlString.append("&").append("psp_cki")
				.append("=").append(cookie);
		urlString
				.append("&")
				.append("secure_v")
				.append("=")
				.append("1");
		urlString.append("&")
				.append("req_sn")
				.append("=").append("");

		// The first matching check decides the core value: PPS core sends 2, either big-core
		// variant sends 1, and Qiyi or system core sends 2. If none match, no core parameter is
		// added.
		if (QYVideoLib.checkIsQiyiPPSCore()) {
			urlString.append("&")
					.append("core")
					.append("=")
					.append("2");
		} else if (QYVideoLib.checkIsBigCore()) {
			urlString.append("&")
					.append("core")
					.append("=")
					.append("1");
		} else if (QYVideoLib.checkIsSimplifiedBigCore()) {
			urlString.append("&")
					.append("core")
					.append("=")
					.append("1");
		} else if (QYVideoLib.checkIsQiyiCore() || QYVideoLib.checkIsSystemCore()) {
			urlString.append("&")
					.append("core").append("=")
					.append("2");
		}
	}

	/**
	 * Builds an IfaceAsyncTask from getMethod() and runs it on the shared executor at HONEYCOMB or
	 * above, or through AsyncTask.execute below that. Returns false whether the launch succeeds or
	 * throws, and exceptions are printed only in debug mode.
	 */
	@Override
	public boolean execute(Context context, String serverUrl,
			AbsOnAnyTimeCallBack callBack, Object... paraList) {
		IfaceAsyncTask task = new IfaceAsyncTask(context, getMethod(),
				serverUrl, callBack, this, paraList);
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				if (myService == null)
					myService = new RequestExecutor();
				if (myService != null) {
					task.executeOnExecutor(myService);
				} else {
					// fall back to the default pool
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			} else {
				task.execute();
			}
			if (Logger.isDebug()) {
				// Calls getUrl a second time just for logging, so getUrl must cope with repeated
				// calls on the same parameters.
				Logger.log("tgreen", "17 = " + getUrl(context, paraList));
			}
			return false;
		} catch (Exception e) {
			if (Logger.isDebug()) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public int getStrategy() {
		return mStrategy;
	}

	public boolean isSuccessData(Context context, Object obj) {
		return false;
	}

	public void resetCallback() {
		resetCallback(null);
	}

	/**
	 * A null or empty url cancels every task in mCurrentTask and clears the map. Otherwise only
	 * the first entry whose key contains url is cancelled and removed. ConcurrentHashMap iteration
	 * order is unspecified, so when several keys match, which one is cancelled is not fixed. An
	 * empty map does nothing.
	 */
	public void resetCallback(String url) {
		if (!mCurrentTask.isEmpty()) {
			boolean clearAll = true;
			if (!StringUtils.isEmpty(url)) {
				clearAll = false;
			}
			Object removeTask = null;
			String removeKey = null;
			Iterator<String> itr = mCurrentTask.keySet().iterator();
			while (itr.hasNext()) {
				String key = itr.next();
				if (clearAll) {
					Logger.e("BaseIfaceDataTask", "resetCallback for this task");
					Object task = mCurrentTask.get(key);
					cancelRequest(task);
				} else {
					if (key.contains(url)) {
						Object targetTask = mCurrentTask.get(key);
						removeTask = targetTask;
						removeKey = key;
						Logger.e("BaseIfaceDataTask",
								"resetCallback for certain url: " + url
										+ " task: " + targetTask);
						cancelRequest(targetTask);
						break;
					}
				}
			}
			if (clearAll) {
				mCurrentTask.clear();
			} else {
				if (removeTask != null) {
					mCurrentTask.remove(removeKey);
				}
			}
		}
	}

	public void setCacheTimeout(boolean enableCache, long cacheTimeout,
			String cacheKey) {
		mEnableCache = enableCache;
		mCacheTimeout = cacheTimeout;
		mCacheKey = cacheKey;
	}

	public void setEnableParse(boolean enableParse) {
		mEnableParse = enableParse;
	}

	public void setFixingSSLCertificate(boolean fixingSSLCertificate) {
		mFixingSSLCertificate = fixingSSLCertificate;
	}

	public void setMaxRetriesAndTimeout(int maxRetries, int retrySleepTimeMS) {
		this.maxRetries = maxRetries;
		this.retrySleepTimeMS = retrySleepTimeMS;
	}

	/**
	 * Ignores the header; IfaceGetDownloadInfo and IfaceGetSearchAlbumTask override this to keep
	 * it.
	 */
	@Override
	public void setRequestHeader(Hashtable<String, String> header) {

	}

	public void setStrategy(int strategy) {
		mStrategy = strategy;
	}

	/**
	 * Values below 1000, including zero and negatives, fall back to 10000; for example,
	 * setTimeout(500, 20000) stores 10000 and 20000.
	 */
	public void setTimeout(int connectionTimeout, int socketTimeout) {
		mConnectionTimeout = connectionTimeout < 1000 ? 10000
				: connectionTimeout;
		mSocketTimeout = socketTimeout < 1000 ? 10000
				: socketTimeout;
	}

	/**
	 * Uses the parse flag set by setEnableParse.
	 */
	@Override
	public boolean todo(Context context, String serverUrl,
			AbsOnAnyTimeCallBack callBack, Object... paraList) {
		return todo2(context, serverUrl, mEnableParse, callBack, paraList);
	}

	/**
	 * The current settings are passed by value into the new IfaceRequestTask, so later setter
	 * calls do not change this request. Always returns false.
	 */
	public boolean todo2(Context context, String serverUrl, boolean enableParse,
			AbsOnAnyTimeCallBack callBack, Object... paraList) {
		IfaceRequestTask task = new IfaceRequestTask(context, getMethod(),
				serverUrl, enableParse, callBack, this, mConnectionTimeout,
				mSocketTimeout, maxRetries, retrySleepTimeMS, mEnableCache,
				mStrategy, mCacheTimeout, mCacheKey, mFixingSSLCertificate,
				paraList);
		task.execute();
		return false;
	}

}

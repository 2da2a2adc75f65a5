/*
 * Builds record-server GET urls for adding, deleting and querying play records, each carrying the
 * shared auth, lang and qyid parameters, and hands them to send. send fetches on a new thread and
 * posts the outcome to the main looper, so callbacks never run on the worker. isSuccess and
 * getRemaining decode the arguments the callback receives, which are the body string and the
 * Integer remaining count.
 */
package org.velreren.android.video.controllerlayer.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.SysLang;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.basecore.utils.StringUtils;

/**
 * Play record requests to the record server: upload added records, upload deleted records and
 * query the user's records. Each request runs on its own thread; the callback gets, on the main
 * thread, onPostExecuteCallBack(responseBody, remaining) or onNetWorkException(remaining), where
 * remaining is the count the caller passed in. When explicitAuth is false, the logged-in user's
 * cookie is sent instead of authCookie.
 */
public class RecordRequest {
	private static final String TAG = "RecordRequest";

	public static void uploadAddedRecords(Context context, boolean explicitAuth, String authCookie,
			String records, SysLang lang, int remaining, AbsOnAnyTimeCallBack callback) {
		StringBuilder url = new StringBuilder(ApiHost.getBaseUrl()).append("rc/add?");
		appendCommon(url, explicitAuth, authCookie, lang);
		// records is url-encoded as a single value, so any separators inside it stay within one
		// parameter.
		url.append("&records=").append(StringUtils.encoding(records));
		send(url.toString(), remaining, callback);
	}

	public static void uploadDeletedRecords(Context context, boolean explicitAuth, String authCookie,
			String records, int isAll, SysLang lang, int remaining, AbsOnAnyTimeCallBack callback) {
		StringBuilder url = new StringBuilder(ApiHost.getBaseUrl()).append("rc/delete?");
		appendCommon(url, explicitAuth, authCookie, lang);
		url.append("&tvIds=").append(StringUtils.encoding(records));
		// isAll is appended as a raw int with no encoding.
		url.append("&all=").append(isAll);
		send(url.toString(), remaining, callback);
	}

	public static void queryRecords(Context context, String authCookie, SysLang lang, AbsOnAnyTimeCallBack callback) {
		StringBuilder url = new StringBuilder(ApiHost.getBaseUrl()).append("rc/get?");
		// Passes explicitAuth as true so authCookie is used as given, and fixes remaining at 0.
		appendCommon(url, true, authCookie, lang);
		send(url.toString(), 0, callback);
	}

	/**
	 * True when the response body is JSON whose code is "A00000".
	 */
	public static boolean isSuccess(Object... result) {
		// Only a String first argument counts. Text that is not JSON throws inside the try and
		// yields false, and a missing code also yields false because optString then returns an
		// empty string.
		if (result == null || result.length == 0 || !(result[0] instanceof String)) {
			return false;
		}
		try {
			return "A00000".equals(new org.json.JSONObject((String) result[0]).optString("code"));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * The remaining count the request was sent with, or 0.
	 */
	public static int getRemaining(Object... result) {
		if (result != null) {
			for (Object o : result) {
				// Returns the first Integer found, so (body, 3) gives 3, while a body alone or no
				// arguments gives 0.
				if (o instanceof Integer) {
					return (Integer) o;
				}
			}
		}
		return 0;
	}

	static void appendCommon(StringBuilder url, boolean explicitAuth, String authCookie, SysLang lang) {
		String auth = authCookie;
		// With explicitAuth false the passed authCookie is ignored. Each link of the user, login
		// response and cookie chain is null-checked, so a logged-out user sends an empty auth.
		if (!explicitAuth) {
			auth = "";
			if (QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null
					&& QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry != null) {
				auth = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
			}
		}
		url.append("auth=").append(StringUtils.encoding(auth));
		// lang is added unencoded through toString, and a null lang gives an empty value.
		url.append("&lang=").append(lang == null ? "" : lang.toString());
		url.append("&qyid=").append(StringUtils.encoding(QYVideoLib.getQiyiId()));
	}

	static void send(final String url, final int remaining, final AbsOnAnyTimeCallBack callback) {
		Logger.log(TAG, "request: " + url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					// A non-200 status leaves body null, which reaches the callback as
					// onNetWorkException in the same way a thrown error does.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buf = new byte[4096];
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
						}
						in.close();
						body = out.toString("UTF-8");
					}
				} catch (Exception e) {
					Logger.log(TAG, "request failed: " + e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				final String result = body;
				// Without a callback the request is still sent; only the main-thread post is
				// skipped.
				if (callback == null) {
					return;
				}
				// A new Handler on the main looper is created for each request, so the callback
				// runs on the UI thread whichever thread called send.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							callback.onPostExecuteCallBack(result, remaining);
						} else {
							callback.onNetWorkException(remaining);
						}
					}
				});
			}
		}).start();
	}
}

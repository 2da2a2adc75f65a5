package org.velreren.android.video.controllerlayer.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.model.SysLang;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;

/**
 * Play record operations of the record pages: upload, delete, merge after login, paged query and
 * the short-video filter switch. Upload, delete and merge go through RecordRequest; the paged query
 * is sent here. Callbacks get onPostExecuteCallBack(responseBody, remaining) or
 * onNetWorkException(remaining) on the main thread.
 */
public class PlayRecordHelper {
	private static final String TAG = "PlayRecordHelper";
	private static final long SHORT_VIDEO_MAX_SECONDS = 600;
	private static final String KEY_FILTER_SHORT_VIDEO = "play_record_filter_short_video";

	public static void uploadRecords(Context context, boolean explicitAuth, String authCookie, String records,
			SysLang lang, int remaining, AbsOnAnyTimeCallBack callback) {
		RecordRequest.uploadAddedRecords(context, explicitAuth, authCookie, records, lang, remaining, callback);
	}

	public static void deleteRecords(Context context, boolean explicitAuth, String authCookie, String records,
			int isAll, SysLang lang, int remaining, AbsOnAnyTimeCallBack callback) {
		RecordRequest.uploadDeletedRecords(context, explicitAuth, authCookie, records, isAll, lang, remaining, callback);
	}

	/**
	 * All records of the logged-in user, merged with the local ones by the caller.
	 */
	public static void mergeRecords(Context context, String authCookie, SysLang lang, AbsOnAnyTimeCallBack callback) {
		RecordRequest.queryRecords(context, authCookie, lang, callback);
	}

	public static void requestRecords(Context context, String authCookie, int firstPageNumber, int filterFlag,
			int pageIndex, int pageSize, SysLang lang, AbsOnAnyTimeCallBack callback) {
		send(buildRequestUrl(authCookie, firstPageNumber, filterFlag, pageIndex, pageSize, lang), callback);
	}

	public static String buildRequestUrl(String authCookie, int firstPageNumber, int filterFlag, int pageIndex,
			int pageSize, SysLang lang) {
		StringBuilder url = new StringBuilder(ApiHost.getBaseUrl()).append("rc/get?");
		url.append("auth=").append(encode(authCookie));
		url.append("&lang=").append(lang == null ? "" : lang.toString());
		url.append("&qyid=").append(encode(QYVideoLib.getQiyiId()));
		url.append("&first_page_size=").append(firstPageNumber);
		url.append("&only_long=").append(filterFlag);
		url.append("&page=").append(pageIndex);
		url.append("&page_size=").append(pageSize);
		return url.toString();
	}

	/**
	 * A record counts as long video when its duration is unknown or at least ten minutes.
	 */
	public static boolean isLongVideo(BaseItem item) {
		return item != null && (item.videoDuration <= 0 || item.videoDuration >= SHORT_VIDEO_MAX_SECONDS);
	}

	public static boolean isFilterShortVideo(Context context) {
		return SharedPreferencesFactory.get(context, KEY_FILTER_SHORT_VIDEO, false);
	}

	public static void setFilterShortVideo(Context context, boolean filter) {
		SharedPreferencesFactory.set(context, KEY_FILTER_SHORT_VIDEO, filter);
	}

	private static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}

	private static void send(final String url, final AbsOnAnyTimeCallBack callback) {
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
				if (callback == null) {
					return;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						deliver(callback, result);
					}
				});
			}
		}).start();
	}

	private static void deliver(AbsOnAnyTimeCallBack callback, String result) {
		if (result != null) {
			callback.onPostExecuteCallBack(result, Integer.valueOf(0));
		} else {
			callback.onNetWorkException(Integer.valueOf(0));
		}
	}
}

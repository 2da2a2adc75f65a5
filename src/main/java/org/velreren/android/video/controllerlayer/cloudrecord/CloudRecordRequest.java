package org.velreren.android.video.controllerlayer.cloudrecord;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.model.SysLang;

/**
 * 云端播放记录请求：最近记录、频道记录、全部记录与分页记录
 * 
 * 请求在后台线程执行，结果在主线程交给 Callback
 */
public class CloudRecordRequest {

	/** 请求结果：code 为 0 时 data 是服务器返回的内容，否则为 null */
	public interface Callback {
		void onResult(int code, String data);
	}

	private static final String KEY_FULL_SYNC = "RC_CLOUD_FULL_SYNC";
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 上传本地记录，取回云端最近的记录
	 */
	public static void requestRecentRecords(Context context, boolean isLogin, String cookie, String records,
			SysLang lang, int timeout, Callback callback) {
		StringBuilder url = buildUrl("getRecentRC", cookie, lang);
		url.append("&login=").append(isLogin ? 1 : 0);
		url.append("&records=").append(encode(records));
		execute(url.toString(), timeout, callback);
	}

	/**
	 * 取频道记录，channels 为上次得到的频道参数，first 为 1 时是第一次请求
	 */
	public static void requestChannelRecords(Context context, boolean isLogin, String cookie, String channels,
			int first, SysLang lang, int timeout, Callback callback) {
		StringBuilder url = buildUrl("getChannelRC", cookie, lang);
		url.append("&login=").append(isLogin ? 1 : 0);
		url.append("&channels=").append(encode(channels));
		url.append("&first=").append(first);
		execute(url.toString(), timeout, callback);
	}

	/**
	 * 一次取回全部记录
	 */
	public static void requestRecords(Context context, String cookie, SysLang lang, Callback callback) {
		execute(buildUrl("getRC", cookie, lang).toString(), 0, callback);
	}

	/**
	 * 分页取记录，all 为 1 时是全量同步
	 */
	public static void requestPagedRecords(Context context, String cookie, int type, int all, int page, int pageSize,
			SysLang lang, Callback callback) {
		StringBuilder url = buildUrl("getRC", cookie, lang);
		url.append("&type=").append(type);
		url.append("&all=").append(all);
		url.append("&page=").append(page);
		url.append("&page_size=").append(pageSize);
		execute(url.toString(), 0, callback);
	}

	/**
	 * 下一次分页请求是否要全量同步，由 setFullSync 设置
	 */
	public static boolean isFullSync(Context context) {
		return SharedPreferencesFactory.get(context, KEY_FULL_SYNC, false);
	}

	public static void setFullSync(Context context, boolean fullSync) {
		SharedPreferencesFactory.set(context, KEY_FULL_SYNC, fullSync);
	}

	private static StringBuilder buildUrl(String api, String cookie, SysLang lang) {
		StringBuilder url = new StringBuilder(ApiHost.getBaseUrl()).append(api).append("?");
		url.append("authcookie=").append(encode(cookie));
		url.append("&lang=").append(lang == SysLang.TW || lang == SysLang.HK ? "zh_TW" : "zh_CN");
		return url;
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

	private static void execute(final String url, final int timeout, final Callback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String data = null;
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					int millis = timeout > 0 ? timeout : 10000;
					connection.setConnectTimeout(millis);
					connection.setReadTimeout(millis);
					if (connection.getResponseCode() == 200) {
						InputStream in = connection.getInputStream();
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buffer = new byte[4096];
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
						}
						in.close();
						data = out.toString("UTF-8");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				final String result = data;
				if (callback != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onResult(result == null ? -1 : 0, result);
						}
					});
				}
			}
		}, "CloudRecordRequest").start();
	}
}

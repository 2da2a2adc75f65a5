/*
 * Singleton that sends subscribe and cancel-subscribe requests for content keys over HTTP and
 * parses the JSON reply into a SubscribeResult. The public subscribe and cancelSubscribe methods
 * wrap a single key in a list and call sendSubscribeRequest. That method needs a login cookie and
 * a non-empty key list, builds the request URL, attaches a SubscribeResultParser for the sub type
 * and sends a GET with a callback wrapping the listener. parseSubscribeResult reads the reply
 * differently per sub type, using JSON helpers that fall back to defaults on missing keys.
 */
package org.velreren.android.video.controllerlayer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.debug.Logger;
import org.velreren.android.corejar.model.SubscribeResult;
import org.velreren.android.corejar.security.SignatureHelper;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.http.HttpManager.Request;
import org.velreren.basecore.utils.StringUtils;

public class FilmSubscribeManager {

	private static FilmSubscribeManager instance = null;

	private FilmSubscribeManager() {

	}

	/**
	 * Returns defaultValue for null json, an empty key or an absent key; a present key goes
	 * through optInt, which coerces numeric strings and falls back to defaultValue otherwise.
	 * Example: a value of "12" gives 12, and a value of "x" gives defaultValue.
	 */
	public static int getIntOrDefault(JSONObject json, String key, int defaultValue) {
		if (json != null && !StringUtils.isEmpty(key)) {
			try {
				if (json.has(key)) {
					return json.optInt(key, defaultValue);
				} else {
					return defaultValue;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return defaultValue;
	}

	/**
	 * A present key goes through optString and then StringUtils.maskNull; null json, an empty key
	 * or an absent key return defaultValue unchanged.
	 */
	public static String getStringOrDefault(JSONObject json, String key, String defaultValue) {
		if (json != null && !StringUtils.isEmpty(key)) {
			String value = defaultValue;
			try {
				if (json.has(key)) {
					value = json.optString(key, defaultValue);
					return StringUtils.maskNull(value);
				} else {
					return defaultValue;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return value;
			}
		}
		return defaultValue;
	}

	/**
	 * A null json throws inside the try and comes back as null, and optJSONObject also gives null
	 * when the value is not an object.
	 */
	protected static JSONObject getJsonObjectOrNull(JSONObject json, String key) {
		try {
			return json.optJSONObject(key);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取实例
	 */
	public static FilmSubscribeManager getInstance() {
		synchronized (FilmSubscribeManager.class) {
			if (instance == null) {
				instance = new FilmSubscribeManager();
			}
			return instance;
		}
	}

	private void sendSubscribeRequest(List<String> keys, int subType, String s1, PayResultListener listener) {
		String authcookie = null;
		if (QYVideoLib.getUserInfo().getLoginResponse() != null) {
			authcookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
		}
		// Without a login cookie or keys the request is dropped and the listener is not called.
		if (StringUtils.isEmpty(authcookie) || StringUtils.isEmptyList(keys)) {
			return;
		}

		Context context = QYVideoLib.s_globalContext;
		// The parser for this subType and the context are attached before sending, so the reply is
		// parsed per sub type.
		Request request = buildSubscribeRequest(context, keys, authcookie, subType, s1);
		request.setIParse(new SubscribeResultParser(this, subType));
		request.setContext(context);
		HttpManager.getInstance().httpGet(request, new SubscribeHttpCallback(this, listener));
	}

	/**
	 * 创建订阅请求
	 */
	private static Request buildSubscribeRequest(Context context, List<String> keys, String authCookie, int subType,
			String s1) {

		// 连接所有的订阅的内容key
		StringBuilder mergedKeys = new StringBuilder("");
		// Joins keys with commas and no trailing comma, so keys a, b and c give a,b,c; a null list
		// leaves the result empty.
		for (int i = 0; keys != null && i < keys.size(); i++) {
			if (i < keys.size() - 1) {
				mergedKeys.append(keys.get(i) + ",");
			} else {
				mergedKeys.append(keys.get(i));
			}
		}

		String httpPath = null;
		// Only sub types 1, 2 and 3 map to a path; any other value leaves httpPath null and throws
		// below.
		switch (subType) {
			case 1:
				httpPath = "subscribe/countAndState.htm";
				break;
			case 2:// 订阅
				httpPath = "subscribe/add.htm";
				break;
			case 3:// 取消订阅
				httpPath = "subscribe/cancel.htm";
				break;
		}

		if (httpPath == null) {
			throw new IllegalArgumentException("error params for http path");
		}

		// Only the device id and model pass through StringUtils.encoding; the other values,
		// including the joined keys and s1, are appended as given.
		StringBuilder builder = new StringBuilder();
		builder.append(ApiHost.getSubscribeBaseUrl());
		builder.append(httpPath);
		builder.append("?");
		builder.append("id");
		builder.append("=");
		builder.append(StringUtils.encoding(Utility.getIMEI(context)));
		builder.append("&");
		builder.append("key");
		builder.append("=");
		builder.append(QYVideoLib.param_mkey_phone);
		builder.append("&");
		builder.append("version");
		builder.append("=");
		builder.append(QYVideoLib.getClientVersion(context));
		builder.append("&");
		builder.append("os");
		builder.append("=");
		builder.append(Utility.getOSVersionInfo());
		builder.append("&");
		builder.append("ua");
		builder.append("=");
		builder.append(StringUtils.encoding(Utility.getMobileModel()));
		builder.append("&");
		builder.append("resolution");
		builder.append("=");
		builder.append(Utility.getResolution(null));
		builder.append("&");
		builder.append("uniqid");
		builder.append("=");
		builder.append(Utility.getMacAddress(context));
		builder.append("&");
		builder.append("sign");
		builder.append("=");
		builder.append(SignatureHelper.getSign(context));
		builder.append("&");
		builder.append("android_id");
		builder.append("=");
		builder.append(Utility.getAndroidId(context));
		builder.append("&");
		builder.append("authcookie");
		builder.append("=");
		builder.append(authCookie);
		builder.append("&");
		builder.append("subType");
		builder.append("=");
		builder.append("2");
		builder.append("&");
		builder.append("agentType");
		builder.append("=");
		builder.append("21");
		builder.append("&");
		builder.append("subKeys");
		builder.append("=");
		builder.append(mergedKeys);
		builder.append("&s1=");
		builder.append(s1);

		String requestUrl = builder.toString();
		Request request = Request.build(requestUrl);

		Logger.log("FilmSubscriptController", "requestUrl:" + requestUrl);
		return request;
	}

	/**
	 * The code field is read on every call; with no data object the result carries only the code.
	 */
	static SubscribeResult parseSubscribeResult(int subType, JSONObject rootJson) {
		SubscribeResult result = new SubscribeResult();
		result.code = getStringOrDefault(rootJson, "code", "");
		JSONObject dataJson = getJsonObjectOrNull(rootJson, "data");// data

		if (dataJson == null) {
			return result;
		}

		Iterator<String> itrator = dataJson.keys();

		// For 2 and 3, each data key maps straight to an int, 0 when not numeric. For 1, each key
		// maps to an object whose state is read, 0 when missing. Example: data {"k":{"state":1}}
		// with subType 1 stores k as 1.
		switch (subType) {
			case 2:// 订阅
			case 3:// 取消订阅
				while (itrator != null && itrator.hasNext()) {
					String key = itrator.next();
					result.putValue(key, getIntOrDefault(dataJson, key, 0));
				}
				break;
			case 1: // 获取订阅收藏信息
				while (itrator != null && itrator.hasNext()) {
					String key = itrator.next();
					JSONObject itemObj = getJsonObjectOrNull(dataJson, key);
					int state = 0;
					if (itemObj != null) {
						state = getIntOrDefault(itemObj, "state", 0);
					}
					result.putValue(key, state);
				}
				break;
		}
		return result;
	}

	/**
	 * 订阅
	 * @param listener 订阅结果回调
	 */
	public void subscribe(String key, String s1, PayResultListener listener) {
		// Wraps the single key in a list so it goes through the shared batch request path.
		List<String> keys = new ArrayList<String>();
		keys.add(key);
		sendSubscribeRequest(keys, 2, s1, listener);
	}

	public void subscribe(String key, PayResultListener listener) {
		// Sends an empty s1 value.
		subscribe(key, "", listener);
	}

	/**
	 * 取消订阅
	 */
	public void cancelSubscribe(String key, String s1, PayResultListener listener) {
		List<String> keys = new ArrayList<String>();
		keys.add(key);
		sendSubscribeRequest(keys, 3, s1, listener);
	}

	public void cancelSubscribe(String key, PayResultListener listener) {
		cancelSubscribe(key, "", listener);
	}
}

package org.velreren.android.corejar.utils;

import org.json.JSONObject;

/**
 * Null-safe readers for JSON fields: a null object or a missing key gives the default.
 */
public class JsonUtil {

	public static int readInt(JSONObject json, String key, int defValue) {
		if (json == null || key == null || !json.has(key)) {
			return defValue;
		}
		return json.optInt(key, defValue);
	}

	public static long readLong(JSONObject json, String key) {
		if (json == null || key == null || !json.has(key)) {
			return 0L;
		}
		return json.optLong(key, 0L);
	}

	public static String readString(JSONObject json, String key) {
		if (json == null || key == null || !json.has(key) || json.isNull(key)) {
			return "";
		}
		return json.optString(key, "");
	}
}

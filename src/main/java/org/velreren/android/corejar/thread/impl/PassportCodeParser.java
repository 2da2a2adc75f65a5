/*
 * Reads the code field from passport replies and URL-encodes values for passport query strings;
 * other tasks such as SendVerifyCodeTask and SnsUnbindTask call encode statically.
 */
package org.velreren.android.corejar.thread.impl;

import org.json.JSONObject;
import org.velreren.basecore.http.HttpManager;

/**
 * 通行证接口返回的解析：取出 code（A00000 为成功，其余为错误码）
 */
public abstract class PassportCodeParser implements HttpManager.IParse<String> {

	/** 通行证接口的地址前缀 */
	protected static final String PASSPORT_HOST = "http://passport.example/apis/";

	@Override
	public String parse(JSONObject json) {
		// A null reply, or one without a code field, gives null rather than an empty string.
		return json == null ? null : json.optString("code", null);
	}

	protected static String encode(Object value) {
		// A null value becomes an empty parameter, e.g. "lang=".
		if (value == null) {
			return "";
		}
		try {
			return java.net.URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (Exception e) {
			return String.valueOf(value);
		}
	}
}

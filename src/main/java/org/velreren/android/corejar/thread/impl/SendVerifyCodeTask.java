/*
 * Builds the SMS code request URL from up to four caller values and returns the reply JSON
 * unchanged.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.basecore.http.HttpManager;

/**
 * 发送短信验证码；结果为返回的 JSON
 */
public class SendVerifyCodeTask implements HttpManager.IParse<JSONObject> {

	/**
	 * params：类型（1 注册，3 绑定）、手机号、区号、语言
	 */
	public String buildRequestUrl(Context context, boolean https, Object[] params) {
		// Only the scheme depends on the https flag; the host and path are fixed.
		StringBuilder url = new StringBuilder(https ? "https" : "http").append("://passport.example/apis/phone/send_cellphone_authcode.action?");
		// Missing or null values pass through encode as empty parameters. For example, two params
		// leave area_code and lang empty.
		url.append("requestType=").append(PassportCodeParser.encode(params.length > 0 ? params[0] : null));
		url.append("&cellphoneNumber=").append(PassportCodeParser.encode(params.length > 1 ? params[1] : null));
		url.append("&area_code=").append(PassportCodeParser.encode(params.length > 2 ? params[2] : null));
		url.append("&lang=").append(PassportCodeParser.encode(params.length > 3 ? params[3] : null));
		return url.toString();
	}

	@Override
	public JSONObject parse(JSONObject json) {
		// A null reply is passed through as null.
		return json;
	}
}

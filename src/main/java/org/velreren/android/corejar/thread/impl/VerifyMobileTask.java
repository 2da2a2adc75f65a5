/*
 * Builds the passport address that checks whether a phone number may register or bind, and hands
 * the JSON answer back unchanged.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.basecore.http.HttpManager;

/**
 * 校验手机号能否注册或绑定（带图片验证码）；结果为返回的 JSON
 */
public class VerifyMobileTask implements HttpManager.IParse<JSONObject> {

	/**
	 * 参数：类型（1 注册，3 绑定）、手机号、区号、语言、图片验证码、设备标识 QC005
	 */
	public String buildUrl(Context context, boolean https, String type, String phone, String areaCode, String lang,
			String vcode, String qc005) {
		// The https flag chooses only the scheme; the host and path stay the same.
		StringBuilder url = new StringBuilder(https ? "https" : "http").append("://passport.example/apis/phone/verify_cellphone.action?");
		// Every value goes through PassportCodeParser.encode. The fields are appended in a fixed
		// order, and requestType comes first with no leading "&".
		url.append("requestType=").append(PassportCodeParser.encode(type));
		url.append("&cellphoneNumber=").append(PassportCodeParser.encode(phone));
		url.append("&area_code=").append(PassportCodeParser.encode(areaCode));
		url.append("&lang=").append(PassportCodeParser.encode(lang));
		url.append("&vcode=").append(PassportCodeParser.encode(vcode));
		url.append("&QC005=").append(PassportCodeParser.encode(qc005));
		return url.toString();
	}

	@Override
	public JSONObject parse(JSONObject json) {
		// The whole object is returned as it is, null included, so the caller reads the result
		// code itself.
		return json;
	}
}

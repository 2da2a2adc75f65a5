/*
 * Builds the unbind URL from the platform type and the current user's login cookie. The reply JSON
 * is returned re-serialized as text.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.basecore.http.HttpManager;

/**
 * 解除第三方账号绑定；结果为返回的 JSON 文本
 */
public class SnsUnbindTask implements HttpManager.IParse<String> {

	private final int snsType;

	public SnsUnbindTask(int snsType) {
		this.snsType = snsType;
	}

	public String buildUrl(Context context) {
		// With no user or no login, an empty cookie is used. A null cookie_qencry also becomes
		// empty through encode.
		String cookie = QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null
				? QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry : "";
		// snsType is appended as a number, and only the cookie is encoded.
		return "http://passport.video.example/sns/unbind.php?source=" + snsType + "&authcookie="
				+ PassportCodeParser.encode(cookie);
	}

	@Override
	public String parse(JSONObject json) {
		// A null reply gives null; otherwise the JSON is turned back into text.
		return json == null ? null : json.toString();
	}
}

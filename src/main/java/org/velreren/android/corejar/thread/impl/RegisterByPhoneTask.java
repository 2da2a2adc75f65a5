/*
 * Holds the three steps of a phone registration. getUrl gives the address, buildParams the form
 * fields, and parse reads the reply. The three methods share no state, so they can be called in
 * any order.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.velreren.android.corejar.model.RegisterResponse;
import org.velreren.basecore.http.HttpManager;

/**
 * 用手机号注册（POST）：参数由 buildParams 给出，结果为 RegisterResponse
 */
public class RegisterByPhoneTask implements HttpManager.IParse<RegisterResponse> {

	public String getUrl() {
		return "http://passport.example/apis/reglogin/cellphone_reg.action";
	}

	/**
	 * params：手机号、密码、短信验证码
	 */
	public List<NameValuePair> buildParams(Context context, Object... params) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// Missing params become empty strings, so all three fields are always sent. For example,
		// passing only a phone number leaves passwd and authCode empty.
		list.add(new BasicNameValuePair("cellphoneNumber", params.length > 0 ? String.valueOf(params[0]) : ""));
		list.add(new BasicNameValuePair("passwd", params.length > 1 ? String.valueOf(params[1]) : ""));
		list.add(new BasicNameValuePair("authCode", params.length > 2 ? String.valueOf(params[2]) : ""));
		return list;
	}

	@Override
	public RegisterResponse parse(JSONObject json) {
		// A null reply gives null instead of an empty response.
		if (json == null) {
			return null;
		}
		RegisterResponse response = new RegisterResponse();
		// code uses optString's default, so a missing code becomes "". msg, authcookie and uid
		// stay null when they are absent.
		response.setCode(json.optString("code"));
		response.setMsg(json.optString("msg", null));
		JSONObject data = json.optJSONObject("data");
		// Without a data object, only code and msg are set on the response.
		if (data != null) {
			response.setAuthCookie(data.optString("authcookie", null));
			response.setUserId(data.optString("uid", null));
		}
		return response;
	}
}

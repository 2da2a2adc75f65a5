/*
 * Reads a third-party login page through SnsResultReader. On a successful code it replaces the
 * current user's login data with the fields from the reply. The URL and headers come from
 * SnsCallbackTask, and paras is the only place here that writes the user's login.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.UserInfo;

/**
 * 第三方账号登录的结果：向登录回调地址请求（带 cookie 头），或直接解析页面内容。
 * code 为 A00000 时，把返回的登录信息（凭证、用户 id、昵称、头像、绑定提示）存入当前用户；paras 返回 code。
 */
public class SNSLoginTask extends SnsCallbackTask {

	public SNSLoginTask(int loginType, String url) {
		super(loginType, url);
	}

	@Override
	protected int getMethod() {
		// This method id differs from the 4312 that SnsLoginTask uses.
		return 4313;
	}

	@Override
	public Object paras(Context context, Object response) {
		JSONObject json = SnsResultReader.readJson(response);
		if (json == null) {
			// An unreadable page gives null, which callers can tell apart from a returned code
			// string.
			return null;
		}
		String code = json.optString("code", null);
		JSONObject data = json.optJSONObject("data");
		// All three conditions must hold. If any fails, the stored login is left unchanged, but
		// the code is still returned.
		if ("A00000".equals(code) && data != null && QYVideoLib.getUserInfo() != null) {
			// A new LoginResponse replaces the old one entirely, so any field missing from data
			// becomes null instead of keeping its earlier value.
			UserInfo.LoginResponse login = new UserInfo.LoginResponse();
			login.cookie_qencry = data.optString("authcookie", null);
			login.setUserId(data.optString("uid", null));
			login.uname = data.optString("nickname", null);
			login.icon = data.optString("icon", null);
			login.phone = data.optString("phone", null);
			login.bind_type = data.optString("bind_type", null);
			login.choose_content = data.optString("choose_content", null);
			login.privilege_content = data.optString("privilege_content", null);
			login.accept_notice = data.optString("accept_notice", null);
			QYVideoLib.getUserInfo().setLoginResponse(login);
		}
		return code;
	}
}

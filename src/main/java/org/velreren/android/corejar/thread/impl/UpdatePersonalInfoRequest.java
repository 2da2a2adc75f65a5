/*
 * Builds the passport update-info address by pairing each parameter with the name at the same
 * index in NAMES.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

/**
 * 保存个人资料的地址；参数依次为：登录凭证、客户端类型、昵称、用户名、性别、生日、真实姓名、手机、手机校验号、
 * 头像地址、简介、登录名、一句话介绍、签名、城市、资料时间戳
 */
public class UpdatePersonalInfoRequest {

	private static final String[] NAMES = { "authcookie", "agenttype", "nickname", "uname", "gender", "birthday",
			"real_name", "phone", "phone_verify_id", "icon", "self_intro", "user_name", "brief", "sign", "city",
			"timestamp" };

	public String buildUrl(Context context, Object... params) {
		StringBuilder url = new StringBuilder("http://passport.example/apis/user/update_info.action?");
		// The loop stops at the shorter of NAMES and params. With three params only authcookie,
		// agenttype and nickname are sent, and params beyond the 16 names are dropped. A null
		// value is sent as empty.
		for (int i = 0; i < NAMES.length && i < params.length; i++) {
			if (i > 0) {
				url.append('&');
			}
			url.append(NAMES[i]).append('=').append(PassportCodeParser.encode(params[i] == null ? "" : params[i]));
		}
		return url.toString();
	}
}

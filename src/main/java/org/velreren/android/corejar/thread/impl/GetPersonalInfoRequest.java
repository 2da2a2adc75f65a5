/*
 * Builds the passport user-info url from an auth cookie and turns the reply into a PersonalInfo.
 * parse needs code A00000 and a data.userinfo object. Anything else gives null, including a null
 * or malformed response, since the JSONObject constructor's exception is caught.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.model.PersonalInfo;

/**
 * 取个人资料：地址与返回解析（{"code":"A00000","data":{"userinfo":{...}}}）
 */
public class GetPersonalInfoRequest {

	public String buildUrl(Context context, String authCookie) {
		return "http://passport.example/apis/user/info.action?authcookie=" + PassportCodeParser.encode(authCookie);
	}

	/**
	 * 成功时返回资料，否则为 null
	 */
	public Object parse(Context context, String response) {
		try {
			JSONObject json = new JSONObject(response);
			if (!"A00000".equals(json.optString("code"))) {
				return null;
			}
			JSONObject data = json.optJSONObject("data");
			JSONObject userJson = data == null ? null : data.optJSONObject("userinfo");
			if (userJson == null) {
				return null;
			}
			PersonalInfo.User user = new PersonalInfo.User();
			// Each optString has a null default, so a field missing from userinfo stays null.
			user.userId = userJson.optString("uid", null);
			user.uname = userJson.optString("uname", null);
			user.nickname = userJson.optString("nickname", null);
			user.loginName = userJson.optString("user_name", null);
			user.phone = userJson.optString("phone", null);
			// mobile, iconUrl and selfIntro copy phone, icon and intro, so both names of each pair
			// hold the same value.
			user.mobile = user.phone;
			user.phoneVerifyId = userJson.optString("phone_verify_id", null);
			user.email = userJson.optString("email", null);
			user.icon = userJson.optString("icon", null);
			user.iconUrl = user.icon;
			user.birthday = userJson.optString("birthday", null);
			user.gender = userJson.optString("gender", null);
			user.intro = userJson.optString("self_intro", null);
			user.selfIntro = user.intro;
			user.brief = userJson.optString("brief", null);
			user.timestamp = userJson.optString("timestamp", null);
			PersonalInfo info = new PersonalInfo();
			// user and profile refer to the same User object, so a change made through one is seen
			// through the other.
			info.user = user;
			info.profile = user;
			return info;
		} catch (Exception e) {
			return null;
		}
	}
}

package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.VipInfo;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.StringUtils;

/**
 * 根据登录凭证获取用户信息
 * 
 * As a parser it hands the answer body on as a String; parseLoginResponse turns that body into a
 * LoginResponse.
 */
public class UserInfoIfaceTask extends HttpManager.Parser<String> {

	/**
	 * params[0] is the auth cookie. An empty array gives null.
	 */
	public String buildUrl(Context context, Object... params) {
		if (StringUtils.isEmptyArray(params, 1)) {
			return null;
		}
		StringBuffer url = new StringBuffer(ApiHost.getPassportApiHost()).append("apis/user/info.action").append("?");
		url.append("authcookie").append("=").append(StringUtils.encoding(String.valueOf(params[0]))).append("&");
		url.append("agenttype").append("=").append("21").append("&");
		url.append("key").append("=").append(QYVideoLib.param_mkey_phone).append("&");
		url.append("version").append("=").append(QYVideoLib.getClientVersion(context)).append("&");
		url.append("device_id").append("=").append(StringUtils.encoding(Utility.getIMEI(context))).append("&");
		url.append("qyid").append("=").append(QYVideoLib.getQiyiId());
		return url.toString();
	}

	/**
	 * The body is handed on as it came, JSON or not (some refusals are plain text).
	 */
	@Override
	protected String parse(String data) {
		return data;
	}

	@Override
	public String parse(JSONObject json) {
		return json == null ? null : json.toString();
	}

	/**
	 * The login data of a body whose code is "A00000", or null. The auth cookie comes from
	 * data.authcookie, else the given one; a user without qiyi_vip_info gets an empty VipInfo.
	 */
	public UserInfo.LoginResponse parseLoginResponse(String body, String auth) {
		if (StringUtils.isEmpty(body)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(body);
			if (!"A00000".equals(readString(json, "code"))) {
				return null;
			}
			JSONObject data = readObj(json, "data");
			if (data == null) {
				return null;
			}
			JSONObject user = readObj(data, "userinfo");
			if (user == null) {
				user = data;
			}
			UserInfo.LoginResponse login = new UserInfo.LoginResponse();
			login.setUserId(readString(user, "uid"));
			login.uname = readString(user, "uname");
			login.phone = readString(user, "phone");
			login.icon = readString(user, "icon");
			login.email = readString(user, "email");
			login.birthday = readString(user, "birthday");
			login.self_intro = readString(user, "self_intro");
			login.city = readString(user, "city");
			login.province = readString(user, "province");
			login.edu = readString(user, "edu");
			login.industry = readString(user, "industry");
			login.work = readString(user, "work");
			login.real_name = readString(user, "real_name");
			login.bind_type = readString(user, "bind_type");
			// The bind texts stay null when the answer has none, so that they are asked for once.
			login.accept_notice = readString(user, "accept_notice", null);
			login.choose_content = readString(user, "choose_content", null);
			login.privilege_content = readString(user, "privilege_content", null);
			String cookie = readString(data, "authcookie");
			login.cookie_qencry = StringUtils.isEmpty(cookie) ? auth : cookie;
			VipInfo vip = new VipInfo();
			login.vip = vip;
			JSONObject vipJson = readObj(data, "qiyi_vip_info");
			if (vipJson != null) {
				vip.code = readString(vipJson, "code", "A00000");
				vip.type = readString(vipJson, "type");
				vip.level = readString(vipJson, "level");
				vip.status = readString(vipJson, "status");
				vip.productType = readString(vipJson, "productType");
				vip.state = readString(vipJson, "state");
				vip.deadline = readString(vipJson, "deadline");
				vip.surplus = readString(vipJson, "surplus");
			}
			return login;
		} catch (Exception e) {
			return null;
		}
	}
}

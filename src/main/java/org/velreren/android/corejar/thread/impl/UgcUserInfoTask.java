/*
 * Builds the UGC user-info address for an auth cookie and reads the answer into a UgcUserInfo.
 * getRequestUrl and parse share no state: the caller fetches the address and then hands the JSON
 * to parse.
 */
package org.velreren.android.corejar.thread.impl;

import org.json.JSONObject;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.model.UgcUserInfo;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.StringUtils;

/**
 * 登录用户的 UGC 信息（空间类型、关注数、粉丝数等）：请求地址与解析
 */
public class UgcUserInfoTask implements HttpManager.IParse<UgcUserInfo> {

	public String getRequestUrl(String authCookie) {
		// A null cookie is sent as an empty authcookie value, so the call does not fail.
		return ApiHost.getBaseUrl() + "ugc/user_info?authcookie=" + StringUtils.encoding(authCookie == null ? "" : authCookie);
	}

	/**
	 * {"code":"A00000","data":{...}}；code 不是 A00000 时为 null
	 */
	@Override
	public UgcUserInfo parse(JSONObject json) {
		if (json == null || !"A00000".equals(json.optString("code"))) {
			return null;
		}
		JSONObject data = json.optJSONObject("data");
		if (data == null) {
			return null;
		}
		UgcUserInfo info = new UgcUserInfo();
		info.id = data.optString("uid");
		info.name = data.optString("nickname");
		info.iconUrl = data.optString("icon");
		// avatar and iconUrl both get the "icon" value.
		info.avatar = info.iconUrl;
		info.spaceType = data.optString("spaceType");
		// A missing count reads as 0, and a missing text reads as an empty string.
		info.followerCount = data.optInt("followerCount");
		info.followingCount = data.optInt("followingCount");
		info.videoCount = data.optInt("videoCount");
		info.verified = data.optInt("verified");
		return info;
	}
}

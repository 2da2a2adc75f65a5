package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.utils.StringUtils;

/**
 * 用登录凭证鉴权：凭证仍有效时返回最新的用户信息
 * 
 * The answer has the same form as UserInfoIfaceTask's, so parseLoginResponse applies.
 */
public class AuthIfaceTask extends UserInfoIfaceTask {

	/**
	 * params[0] is the auth cookie. An empty array gives null.
	 */
	@Override
	public String buildUrl(Context context, Object... params) {
		if (StringUtils.isEmptyArray(params, 1)) {
			return null;
		}
		StringBuffer url = new StringBuffer(ApiHost.getPassportApiHost()).append("apis/user/authentication.action").append("?");
		url.append("authcookie").append("=").append(StringUtils.encoding(String.valueOf(params[0]))).append("&");
		url.append("agenttype").append("=").append("21").append("&");
		url.append("qyid").append("=").append(QYVideoLib.getQiyiId());
		return url.toString();
	}
}

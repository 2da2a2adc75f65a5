package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.utils.StringUtils;

/**
 * Account page URL: params[0] is the auth cookie. Missing params are left out; the app key, client version, platform and qyid are always
 * added.
 */
public class AccountUrlTask {

	public static String buildUrl(Context context, Object... params) {
		StringBuffer sb = new StringBuffer(ApiHost.getBaseUrl()).append("account/info").append("?");
		if (!StringUtils.isEmptyArray(params, 1) && params[0] != null) {
			sb.append("authcookie=").append(StringUtils.encoding(String.valueOf(params[0]))).append("&");
		}
		sb.append("key=").append(QYVideoLib.param_mkey_phone);
		sb.append("&version=").append(QYVideoLib.getClientVersion(context));
		sb.append("&platform=").append("GPhone");
		sb.append("&qyid=").append(QYVideoLib.getQiyiId());
		return sb.toString();
	}
}

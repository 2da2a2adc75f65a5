package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.utils.StringUtils;

/**
 * Channel URL: params[0] user id, params[1] auth cookie, params[2] extra data. Missing params are left out; the app key, client version, platform and qyid are always
 * added.
 */
public class ChannelUrlTask {

	public static String buildUrl(Context context, Object... params) {
		StringBuffer sb = new StringBuffer(ApiHost.getBaseUrl()).append("channel/info").append("?");
		if (!StringUtils.isEmptyArray(params, 1) && params[0] != null) {
			sb.append("uid=").append(StringUtils.encoding(String.valueOf(params[0]))).append("&");
		}
		if (!StringUtils.isEmptyArray(params, 2) && params[1] != null) {
			sb.append("authcookie=").append(StringUtils.encoding(String.valueOf(params[1]))).append("&");
		}
		if (!StringUtils.isEmptyArray(params, 3) && params[2] != null) {
			sb.append("data=").append(StringUtils.encoding(String.valueOf(params[2]))).append("&");
		}
		sb.append("key=").append(QYVideoLib.param_mkey_phone);
		sb.append("&version=").append(QYVideoLib.getClientVersion(context));
		sb.append("&platform=").append("GPhone");
		sb.append("&qyid=").append(QYVideoLib.getQiyiId());
		return sb.toString();
	}
}

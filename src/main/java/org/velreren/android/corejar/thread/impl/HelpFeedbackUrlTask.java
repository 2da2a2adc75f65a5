package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.utils.StringUtils;

/**
 * Help and feedback page URL: params[0] is the user id. Missing params are left out; the app key, client version, platform and qyid are always
 * added.
 */
public class HelpFeedbackUrlTask {

	public static String buildUrl(Context context, Object... params) {
		StringBuffer sb = new StringBuffer(ApiHost.getBaseUrl()).append("help/feedback").append("?");
		if (!StringUtils.isEmptyArray(params, 1) && params[0] != null) {
			sb.append("uid=").append(StringUtils.encoding(String.valueOf(params[0]))).append("&");
		}
		sb.append("key=").append(QYVideoLib.param_mkey_phone);
		sb.append("&version=").append(QYVideoLib.getClientVersion(context));
		sb.append("&platform=").append("GPhone");
		sb.append("&qyid=").append(QYVideoLib.getQiyiId());
		return sb.toString();
	}
}

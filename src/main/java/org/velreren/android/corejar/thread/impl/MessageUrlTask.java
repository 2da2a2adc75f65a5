package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.utils.StringUtils;

/**
 * Message list URL: params are user id, message types, page number, page size and sub type. Missing params are left out; the app key, client version, platform and qyid are always
 * added.
 */
public class MessageUrlTask {

	public static String buildUrl(Context context, Object... params) {
		StringBuffer sb = new StringBuffer(ApiHost.getBaseUrl()).append("msg/list").append("?");
		if (!StringUtils.isEmptyArray(params, 1) && params[0] != null) {
			sb.append("uid=").append(StringUtils.encoding(String.valueOf(params[0]))).append("&");
		}
		if (!StringUtils.isEmptyArray(params, 2) && params[1] != null) {
			sb.append("types=").append(StringUtils.encoding(String.valueOf(params[1]))).append("&");
		}
		if (!StringUtils.isEmptyArray(params, 3) && params[2] != null) {
			sb.append("pn=").append(StringUtils.encoding(String.valueOf(params[2]))).append("&");
		}
		if (!StringUtils.isEmptyArray(params, 4) && params[3] != null) {
			sb.append("ps=").append(StringUtils.encoding(String.valueOf(params[3]))).append("&");
		}
		if (!StringUtils.isEmptyArray(params, 5) && params[4] != null) {
			sb.append("sub_type=").append(StringUtils.encoding(String.valueOf(params[4]))).append("&");
		}
		sb.append("key=").append(QYVideoLib.param_mkey_phone);
		sb.append("&version=").append(QYVideoLib.getClientVersion(context));
		sb.append("&platform=").append("GPhone");
		sb.append("&qyid=").append(QYVideoLib.getQiyiId());
		return sb.toString();
	}
}

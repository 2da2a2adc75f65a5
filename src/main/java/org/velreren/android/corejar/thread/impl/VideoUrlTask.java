package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.utils.StringUtils;

/**
 * Video info URL: params[0] album id, params[1] video id. Missing params are left out; the app key, client version, platform and qyid are always
 * added.
 */
public class VideoUrlTask {

	public static String buildUrl(Context context, Object... params) {
		return buildPathUrl(context, "video/info", params);
	}

	/**
	 * The same url for another path under the base url (see RecommendUrlTask).
	 */
	static String buildPathUrl(Context context, String path, Object... params) {
		StringBuffer sb = new StringBuffer(ApiHost.getBaseUrl()).append(path).append("?");
		if (!StringUtils.isEmptyArray(params, 1) && params[0] != null) {
			sb.append("album_id=").append(StringUtils.encoding(String.valueOf(params[0]))).append("&");
		}
		if (!StringUtils.isEmptyArray(params, 2) && params[1] != null) {
			sb.append("tv_id=").append(StringUtils.encoding(String.valueOf(params[1]))).append("&");
		}
		sb.append("key=").append(QYVideoLib.param_mkey_phone);
		sb.append("&version=").append(QYVideoLib.getClientVersion(context));
		sb.append("&platform=").append("GPhone");
		sb.append("&qyid=").append(QYVideoLib.getQiyiId());
		return sb.toString();
	}
}

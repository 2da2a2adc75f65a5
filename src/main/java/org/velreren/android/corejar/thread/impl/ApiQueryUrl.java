package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.utils.StringUtils;

/**
 * The page URLs of UrlBuilder (account, channel, help, messages, video, recommend): the base url and
 * path, params[i] under names[i] where given and not null, then the app key, client version,
 * platform and qyid.
 */
final class ApiQueryUrl {

	private ApiQueryUrl() {
	}

	static String build(Context context, String path, String[] names, Object... params) {
		StringBuffer sb = new StringBuffer(ApiHost.getBaseUrl()).append(path).append("?");
		for (int i = 0; i < names.length; i++) {
			if (!StringUtils.isEmptyArray(params, i + 1) && params[i] != null) {
				sb.append(names[i]).append("=").append(StringUtils.encoding(String.valueOf(params[i]))).append("&");
			}
		}
		sb.append("key=").append(QYVideoLib.param_mkey_phone);
		sb.append("&version=").append(QYVideoLib.getClientVersion(context));
		sb.append("&platform=").append("GPhone");
		sb.append("&qyid=").append(QYVideoLib.getQiyiId());
		return sb.toString();
	}
}

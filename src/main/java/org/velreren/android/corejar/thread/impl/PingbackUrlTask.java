package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import java.util.Map;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.basecore.utils.StringUtils;

/**
 * Completes pingback URLs: each gets the app key, client version, platform, qyid and user id added
 * to its query.
 */
public class PingbackUrlTask {

	private static String appendCommon(Context context, String url) {
		if (StringUtils.isEmpty(url)) {
			return url;
		}
		StringBuffer sb = new StringBuffer(url);
		if (!url.contains("?")) {
			sb.append("?");
		} else if (!url.endsWith("?") && !url.endsWith("&")) {
			sb.append("&");
		}
		String uid = "";
		if (QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null
				&& QYVideoLib.getUserInfo().getLoginResponse().getUserId() != null) {
			uid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
		}
		sb.append("key=").append(QYVideoLib.param_mkey_phone);
		sb.append("&version=").append(QYVideoLib.getClientVersion(context));
		sb.append("&platform=").append("GPhone");
		sb.append("&qyid=").append(QYVideoLib.getQiyiId());
		sb.append("&uid=").append(uid);
		return sb.toString();
	}

	public static String buildUrl(Context context, String pingBackUrl) {
		return appendCommon(context, pingBackUrl);
	}

	/**
	 * The params are added (encoded) before the common ones; a feedback pingback is marked with
	 * feedback=1.
	 */
	public static String buildUrlWithParams(Context context, String pingBackUrl, Map<String, String> params,
			boolean isFeedback) {
		if (StringUtils.isEmpty(pingBackUrl)) {
			return pingBackUrl;
		}
		StringBuffer sb = new StringBuffer(pingBackUrl);
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append(sb.indexOf("?") < 0 ? "?" : "&");
				sb.append(entry.getKey()).append("=").append(StringUtils.encoding(StringUtils.toStr(entry.getValue(), "")));
			}
		}
		if (isFeedback) {
			sb.append(sb.indexOf("?") < 0 ? "?" : "&").append("feedback=1");
		}
		return appendCommon(context, sb.toString());
	}

	/**
	 * pingBackUrls[0] is the base URL and each later entry a "name=value" part added to its query;
	 * empty entries are skipped. Null or empty gives null.
	 */
	public static String buildUrlFromArray(Context context, String[] pingBackUrls) {
		if (pingBackUrls == null || pingBackUrls.length == 0 || StringUtils.isEmpty(pingBackUrls[0])) {
			return null;
		}
		StringBuffer sb = new StringBuffer(pingBackUrls[0]);
		for (int i = 1; i < pingBackUrls.length; i++) {
			if (!StringUtils.isEmpty(pingBackUrls[i])) {
				sb.append(sb.indexOf("?") < 0 ? "?" : "&").append(pingBackUrls[i]);
			}
		}
		return appendCommon(context, sb.toString());
	}
}

/*
 * Builds the pingback switch URL from the pingback host, the app key and the caller's flag, and
 * returns the reply as it is.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;

/**
 * Switch pingback of the settings (params[0] is the new state flag); the answer is not parsed.
 */
public class PingbackTask extends BaseIfaceDataTask {

	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected String getUrl(Context context, Object... params) {
		StringBuffer url = new StringBuffer(ApiHost.getPingbackUrl());
		// The host may already carry a query, so the next parameter joins with & in that case and
		// with ? otherwise.
		url.append(url.indexOf("?") < 0 ? "?" : "&");
		url.append("key=").append(QYVideoLib.param_mkey_phone).append("&");
		url.append("t=paopao_switch").append("&");
		// With no params, or an empty array, v is sent empty as "v=".
		url.append("v=").append(params == null || params.length == 0 ? "" : params[0]);
		return url.toString();
	}

	@Override
	public Object paras(Context context, Object obj) {
		// Nothing is parsed, so callers get the raw response object.
		return obj;
	}
}

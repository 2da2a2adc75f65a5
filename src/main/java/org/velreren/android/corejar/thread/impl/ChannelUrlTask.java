package org.velreren.android.corejar.thread.impl;

import android.content.Context;

/**
 * Channel URL: params[0] user id, params[1] auth cookie, params[2] extra data. Missing params are left out; the app key, client version, platform and qyid are always
 * added.
 */
public class ChannelUrlTask {

	public static String buildUrl(Context context, Object... params) {
		return ApiQueryUrl.build(context, "channel/info", new String[] { "uid", "authcookie", "data" }, params);
	}
}

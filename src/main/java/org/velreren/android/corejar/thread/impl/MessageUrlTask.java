package org.velreren.android.corejar.thread.impl;

import android.content.Context;

/**
 * Message list URL: params are user id, message types, page number, page size and sub type. Missing params are left out; the app key, client version, platform and qyid are always
 * added.
 */
public class MessageUrlTask {

	public static String buildUrl(Context context, Object... params) {
		return ApiQueryUrl.build(context, "msg/list", new String[] { "uid", "types", "pn", "ps", "sub_type" }, params);
	}
}

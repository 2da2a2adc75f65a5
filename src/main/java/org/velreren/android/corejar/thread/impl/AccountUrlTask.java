package org.velreren.android.corejar.thread.impl;

import android.content.Context;

/**
 * Account page URL: params[0] is the auth cookie. Missing params are left out; the app key, client version, platform and qyid are always
 * added.
 */
public class AccountUrlTask {

	public static String buildUrl(Context context, Object... params) {
		return ApiQueryUrl.build(context, "account/info", new String[] { "authcookie" }, params);
	}
}

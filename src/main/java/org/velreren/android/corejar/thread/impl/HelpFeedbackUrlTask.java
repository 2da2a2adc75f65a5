package org.velreren.android.corejar.thread.impl;

import android.content.Context;

/**
 * Help and feedback page URL: params[0] is the user id. Missing params are left out; the app key, client version, platform and qyid are always
 * added.
 */
public class HelpFeedbackUrlTask {

	public static String buildUrl(Context context, Object... params) {
		return ApiQueryUrl.build(context, "help/feedback", new String[] { "uid" }, params);
	}
}

package org.velreren.android.corejar.thread.impl;

import android.content.Context;

/**
 * Recommendation URL: params[0] album id, params[1] video id. Missing params are left out; the app key, client version, platform and qyid are always
 * added.
 */
public class RecommendUrlTask {

	public static String buildUrl(Context context, Object... params) {
		return VideoUrlTask.buildPathUrl(context, "recommend", params);
	}
}

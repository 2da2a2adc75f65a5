package org.velreren.android.corejar.thread.impl;

import android.content.Context;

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
		return ApiQueryUrl.build(context, path, new String[] { "album_id", "tv_id" }, params);
	}
}

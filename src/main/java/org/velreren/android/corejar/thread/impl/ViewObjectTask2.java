package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.utils.StringUtils;

/**
 * Loads the albums of a page by its path, like ViewObjectTask; buildRequestUrl gives the path
 * of one album's page.
 */
public class ViewObjectTask2 extends ViewObjectTask {

	@Override
	protected int getMethod() {
		return 4108;
	}

	/** The path of the album page of an album id. */
	public static String buildRequestUrl(Context context, String albumId) {
		StringBuffer sb = new StringBuffer(ApiHost.getBaseUrl()).append("getAlbum").append("?")
			.append("album_id").append("=").append(StringUtils.encoding(albumId));
		return sb.toString();
	}
}

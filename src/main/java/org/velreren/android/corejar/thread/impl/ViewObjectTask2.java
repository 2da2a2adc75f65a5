package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.utils.JSonUtilCard;
import org.velreren.basecore.utils.StringUtils;

/**
 * Loads the albums of a page by its path, like ViewObjectTask; buildRequestUrl gives the path
 * of one album's page.
 */
public class ViewObjectTask2 extends BaseIfaceDataTask {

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

	@Override
	protected String getUrl(Context context, Object... params) {
		return ViewObjectTask.createBaseUrlBuffer(context, params).toString();
	}

	@Override
	protected boolean isGet() {
		return true;
	}

	@Override
	public Object paras(Context mContext, Object raw) {
		return JSonUtilCard.paras(mContext, raw);
	}
}

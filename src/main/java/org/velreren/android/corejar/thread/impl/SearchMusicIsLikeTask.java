package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.utils.StringUtils;

/**
 * Whether the user likes a song (r[0] is the song id).
 */
public class SearchMusicIsLikeTask extends BaseIfaceDataTask {

	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected String getUrl(Context context, Object... r) {
		StringBuffer sb = new StringBuffer(ApiHost.getSearchBaseUrl()).append("3.0/music/is_like").append("?");
		if (!StringUtils.isEmptyArray(r, 1) && r[0] != null) {
			sb.append("&song_id=").append(StringUtils.encoding(String.valueOf(r[0])));
		}
		appendCommonParams(sb, context);
		return sb.toString();
	}

	/**
	 * The response as a JSONObject; null, a failure code (Integer) or bad JSON gives null.
	 */
	@Override
	public Object paras(Context context, Object r) {
		if (r == null || r instanceof Integer) {
			return null;
		}
		try {
			return new JSONObject(String.valueOf(r));
		} catch (Exception e) {
			return null;
		}
	}
}

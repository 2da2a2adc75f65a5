package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.utils.StringUtils;

/**
 * Likes ("tops") a comment: r[0] the comment's content id. The user's auth cookie
 * goes along when logged in.
 */
public class TopFeedTask extends BaseIfaceDataTask {

	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected String getUrl(Context context, Object... r) {
		StringBuffer sb = new StringBuffer(ApiHost.getBaseUrl()).append("comment/top").append("?");
		if (!StringUtils.isEmptyArray(r, 1) && r[0] != null) {
			sb.append("&content_id=").append(StringUtils.encoding(String.valueOf(r[0])));
		}
		if (QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null) {
			sb.append("&authcookie=").append(StringUtils.encoding(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry));
		}
		appendCommonParams(sb, context);
		return sb.toString();
	}

	/** The response as a JSONObject; null, a failure code (Integer) or bad JSON gives null. */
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

package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.utils.StringUtils;

/**
 * Posts a comment on a video: r[0] album id, r[1] episode id, r[2] text. The user's auth cookie
 * goes along when logged in.
 */
public class SendCommentTask extends BaseIfaceDataTask {

	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected String getUrl(Context context, Object... r) {
		StringBuffer sb = new StringBuffer(ApiHost.getBaseUrl()).append("comment/add").append("?");
		if (!StringUtils.isEmptyArray(r, 1) && r[0] != null) {
			sb.append("&album_id=").append(StringUtils.encoding(String.valueOf(r[0])));
		}
		if (!StringUtils.isEmptyArray(r, 2) && r[1] != null) {
			sb.append("&tv_id=").append(StringUtils.encoding(String.valueOf(r[1])));
		}
		if (!StringUtils.isEmptyArray(r, 3) && r[2] != null) {
			sb.append("&content=").append(StringUtils.encoding(String.valueOf(r[2])));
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

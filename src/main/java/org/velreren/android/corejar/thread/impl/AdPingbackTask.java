package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.utils.StringUtils;

/**
 * Ad pingback: type, slot id, ad key and login flag (1/0).
 */
public class AdPingbackTask extends BaseIfaceDataTask {

	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected String getUrl(Context context, Object... r) {
		StringBuffer sb = new StringBuffer(ApiHost.getBaseUrl()).append("pingback/ad").append("?");
		if (!StringUtils.isEmptyArray(r, 1) && r[0] != null) {
			sb.append("&type=").append(StringUtils.encoding(String.valueOf(r[0])));
		}
		if (!StringUtils.isEmptyArray(r, 2) && r[1] != null) {
			sb.append("&slot=").append(StringUtils.encoding(String.valueOf(r[1])));
		}
		if (!StringUtils.isEmptyArray(r, 3) && r[2] != null) {
			sb.append("&key=").append(StringUtils.encoding(String.valueOf(r[2])));
		}
		if (!StringUtils.isEmptyArray(r, 4) && r[3] != null) {
			sb.append("&login=").append(StringUtils.encoding(String.valueOf(r[3])));
		}
		appendCommonParams(sb, context);
		return sb.toString();
	}

	/**
	 * The response's code, or null.
	 */
	@Override
	public Object paras(Context context, Object r) {
		if (r == null || r instanceof Integer) {
			return null;
		}
		try {
			return readString(new JSONObject(String.valueOf(r)), "code");
		} catch (Exception e) {
			return null;
		}
	}
}

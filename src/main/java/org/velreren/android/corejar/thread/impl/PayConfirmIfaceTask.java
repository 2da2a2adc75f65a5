package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.utils.StringUtils;

/**
 * Confirms a paid order: r[0] order code, r[1] auth cookie.
 */
public class PayConfirmIfaceTask extends BaseIfaceDataTask {

	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected String getUrl(Context context, Object... r) {
		StringBuffer sb = new StringBuffer(ApiHost.getBaseUrl()).append("pay/confirm").append("?");
		if (!StringUtils.isEmptyArray(r, 1) && r[0] != null) {
			sb.append("&order_code=").append(StringUtils.encoding(String.valueOf(r[0])));
		}
		if (!StringUtils.isEmptyArray(r, 2) && r[1] != null) {
			sb.append("&authcookie=").append(StringUtils.encoding(String.valueOf(r[1])));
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

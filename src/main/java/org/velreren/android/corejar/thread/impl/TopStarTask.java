package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;

/**
 * Pins a star to the top of the user's stars (params[0] is the star's entity id); the answer is
 * the JSON object, or null.
 */
public class TopStarTask extends BaseIfaceDataTask {

	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected String getUrl(Context context, Object... params) {
		StringBuffer url = new StringBuffer(ApiHost.getBaseUrl()).append("top_star").append("?");
		url.append("key=").append(QYVideoLib.param_mkey_phone).append("&");
		url.append("entity_id=").append(params == null || params.length == 0 ? "" : params[0]);
		return url.toString();
	}

	@Override
	public Object paras(Context context, Object obj) {
		if (!(obj instanceof String)) {
			return null;
		}
		try {
			return new JSONObject((String) obj);
		} catch (Exception e) {
			return null;
		}
	}
}

package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.utils.StringUtils;

/**
 * A GET of host + path with params[i], when given and not null, under the i-th query name; the response
 * as a JSONObject.
 */
public abstract class JsonQueryTask extends BaseIfaceDataTask {

	private final String path;

	private final String[] paramNames;

	protected JsonQueryTask(String path, String... paramNames) {
		this.path = path;
		this.paramNames = paramNames;
	}

	/** The host, taken at request time: the base url unless overridden. */
	protected String getHost() {
		return ApiHost.getBaseUrl();
	}

	/** Query parameters that do not come from params, appended after those that do. */
	protected void appendExtraParams(StringBuffer sb) {
	}

	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected String getUrl(Context context, Object... params) {
		StringBuffer sb = new StringBuffer(getHost()).append(path).append("?");
		for (int i = 0; i < paramNames.length; i++) {
			if (!StringUtils.isEmptyArray(params, i + 1) && params[i] != null) {
				sb.append("&").append(paramNames[i]).append("=").append(StringUtils.encoding(String.valueOf(params[i])));
			}
		}
		appendExtraParams(sb);
		appendCommonParams(sb, context);
		return sb.toString();
	}

	/**
	 * The response as a JSONObject; null, a failure code (Integer) or bad JSON gives null.
	 */
	@Override
	public Object paras(Context context, Object response) {
		return toJsonObject(response);
	}

	/** The response as a JSONObject, for subclasses whose paras parses otherwise. */
	protected static Object toJsonObject(Object response) {
		if (response == null || response instanceof Integer) {
			return null;
		}
		try {
			return new JSONObject(String.valueOf(response));
		} catch (Exception e) {
			return null;
		}
	}
}

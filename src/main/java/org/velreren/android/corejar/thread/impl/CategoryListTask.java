package org.velreren.android.corejar.thread.impl;

import android.content.Context;
import java.util.Hashtable;

import org.json.JSONObject;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.utils.StringUtils;

/**
 * Category list of the top page; the response is returned as a JSONObject.
 */
public class CategoryListTask extends BaseIfaceDataTask {

	private Hashtable<String, String> requestHeader = null;

	@Override
	public void setRequestHeader(Hashtable<String, String> header) {
		requestHeader = header;
	}

	@Override
	protected Hashtable<String, String> getRequestHeader() {
		return requestHeader;
	}

	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected String getUrl(Context context, Object... r) {
		StringBuffer sb = new StringBuffer(ApiHost.getBaseUrl()).append("category_list").append("?");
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

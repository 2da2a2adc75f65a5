package org.velreren.android.corejar.thread.impl;

import android.content.Context;
import java.util.Hashtable;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.utils.JSonUtilCard;
import org.velreren.basecore.utils.StringUtils;

/**
 * Album list of one top category: r[0] category id, r[1] sort id.
 */
public class PageDataIfaceTask extends BaseIfaceDataTask {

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
		StringBuffer sb = new StringBuffer(ApiHost.getBaseUrl()).append("top_list").append("?");
		if (!StringUtils.isEmptyArray(r, 1) && r[0] != null) {
			sb.append("&category_id=").append(StringUtils.encoding(String.valueOf(r[0])));
		}
		if (!StringUtils.isEmptyArray(r, 2) && r[1] != null) {
			sb.append("&s=").append(StringUtils.encoding(String.valueOf(r[1])));
		}
		appendCommonParams(sb, context);
		return sb.toString();
	}

	/**
	 * The response parsed into a ViewObject; null or a failure code (Integer) gives null.
	 */
	@Override
	public Object paras(Context context, Object r) {
		if (r == null || r instanceof Integer) {
			return null;
		}
		return JSonUtilCard.paras(context, r);
	}
}

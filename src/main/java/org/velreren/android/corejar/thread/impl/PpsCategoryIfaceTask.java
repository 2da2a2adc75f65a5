package org.velreren.android.corejar.thread.impl;

import android.content.Context;
import java.util.Hashtable;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.utils.JSonUtilCard;
import org.velreren.basecore.utils.StringUtils;

/**
 * Home page data. The response is parsed into a ViewObject; r[0], when given, is the first-page flag.
 */
public class PpsCategoryIfaceTask extends BaseIfaceDataTask {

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
		StringBuffer sb = new StringBuffer(ApiHost.getBaseUrl()).append("home").append("?");
		if (!StringUtils.isEmptyArray(r, 1) && r[0] != null) {
			sb.append("&f=").append(StringUtils.encoding(String.valueOf(r[0])));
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

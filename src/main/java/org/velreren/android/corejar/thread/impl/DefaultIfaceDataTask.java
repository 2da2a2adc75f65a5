package org.velreren.android.corejar.thread.impl;

import android.content.Context;
import java.util.Hashtable;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.utils.JSonUtilCard;
import org.velreren.basecore.utils.StringUtils;

/**
 * Generic album list: r[0] list type, r[1] id, r[2] page number (-1 for the first).
 */
public class DefaultIfaceDataTask extends BaseIfaceDataTask {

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
		StringBuffer sb = new StringBuffer(ApiHost.getBaseUrl()).append("program_list").append("?");
		if (!StringUtils.isEmptyArray(r, 1) && r[0] != null) {
			sb.append("&type=").append(StringUtils.encoding(String.valueOf(r[0])));
		}
		if (!StringUtils.isEmptyArray(r, 2) && r[1] != null) {
			sb.append("&id=").append(StringUtils.encoding(String.valueOf(r[1])));
		}
		if (!StringUtils.isEmptyArray(r, 3) && r[2] != null) {
			sb.append("&pn=").append(StringUtils.encoding(String.valueOf(r[2])));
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

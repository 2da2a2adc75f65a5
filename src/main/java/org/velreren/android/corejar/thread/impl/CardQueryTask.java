package org.velreren.android.corejar.thread.impl;

import android.content.Context;
import java.util.Hashtable;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.utils.JSonUtilCard;
import org.velreren.basecore.utils.StringUtils;

/**
 * A GET list task with a settable request header: the url is the base url, the path and r[i] under
 * the i-th query name (when given, not null); the response is parsed into a ViewObject.
 */
public abstract class CardQueryTask extends BaseIfaceDataTask {

	private Hashtable<String, String> requestHeader = null;

	private final String path;

	private final String[] paramNames;

	protected CardQueryTask(String path, String... paramNames) {
		this.path = path;
		this.paramNames = paramNames;
	}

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
		StringBuffer sb = new StringBuffer(ApiHost.getBaseUrl()).append(path).append("?");
		for (int i = 0; i < paramNames.length; i++) {
			if (!StringUtils.isEmptyArray(r, i + 1) && r[i] != null) {
				sb.append("&").append(paramNames[i]).append("=").append(StringUtils.encoding(String.valueOf(r[i])));
			}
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

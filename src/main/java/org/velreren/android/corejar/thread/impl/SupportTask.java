package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.utils.StringUtils;

/**
 * Up or down vote of a video: p[0] "1" (up) or "-1" (down), p[1] album id, p[2] episode id. The
 * result is "success" or null.
 */
public class SupportTask extends SuccessCodeTask {

	@Override
	protected String getUrl(Context context, Object... p) {
		if (p == null || p.length < 3) {
			return null;
		}
		StringBuffer sbf = new StringBuffer(ApiHost.getIfaceHost());
		sbf.append("support").append("?");
		appendCommonParams(sbf, context);
		sbf.append("&").append("type=").append(StringUtils.encoding(String.valueOf(p[0])));
		sbf.append("&").append("aid=").append(StringUtils.encoding(String.valueOf(p[1])));
		sbf.append("&").append("tvid=").append(StringUtils.encoding(String.valueOf(p[2])));
		return sbf.toString();
	}
}

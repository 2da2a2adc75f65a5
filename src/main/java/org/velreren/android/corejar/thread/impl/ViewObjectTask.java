package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.utils.JSonUtilCard;
import org.velreren.basecore.utils.StringUtils;

/**
 * Loads a card page from a ready path (a "more" link, a music chart, a feed page) and parses
 * it into a ViewObject. res[0] is the path; without one the interface base is used.
 */
public class ViewObjectTask extends BaseIfaceDataTask {

	@Override
	protected int getMethod() {
		return 4107;
	}

	/**
	 * The path of param[0] (or the interface base), with a "?" or "&" ready for more fields and
	 * the app key and version added.
	 */
	public static StringBuffer createBaseUrlBuffer(Context context, Object... param) {
		String path = !StringUtils.isEmptyArray(param, 1) && param[0] instanceof String
				&& !StringUtils.isEmpty((String) param[0]) ? (String) param[0] : ApiHost.getBaseUrl();
		StringBuffer sb = new StringBuffer(path);
		if (path.indexOf('?') < 0) {
			sb.append("?");
		} else if (!path.endsWith("?") && !path.endsWith("&")) {
			sb.append("&");
		}
		sb.append("key").append("=").append(QYVideoLib.param_mkey_phone).append("&")
			.append("version").append("=").append(QYVideoLib.getClientVersion(context));
		return sb;
	}

	@Override
	protected String getUrl(Context context, Object... params) {
		return createBaseUrlBuffer(context, params).toString();
	}

	@Override
	protected boolean isGet() {
		return true;
	}

	@Override
	public Object paras(Context context, Object raw) {
		return JSonUtilCard.paras(context, raw);
	}
}

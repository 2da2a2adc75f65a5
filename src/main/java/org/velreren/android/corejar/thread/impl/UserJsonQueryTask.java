/*
 * Adds the logged-in user's auth cookie to the query that JsonQueryTask builds, so a subclass only
 * supplies the path and the parameter names.
 */
package org.velreren.android.corejar.thread.impl;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.basecore.utils.StringUtils;

/**
 * A JsonQueryTask that also sends the user's auth cookie when logged in.
 */
public class UserJsonQueryTask extends JsonQueryTask {

	public UserJsonQueryTask(String path, String... paramNames) {
		super(path, paramNames);
	}

	@Override
	protected void appendExtraParams(StringBuffer sb) {
		// When there is no user or no login response, nothing is appended and the request goes out
		// without a cookie.
		if (QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null) {
			sb.append("&authcookie=").append(StringUtils.encoding(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry));
		}
	}
}

package org.velreren.android.corejar.thread.impl;

import org.velreren.android.corejar.common.ApiHost;

/**
 * Alipay account authorisation for the logged-in user (r[0] is the auth cookie).
 */
public class AlipayAuthTask extends JsonQueryTask {

	public AlipayAuthTask() {
		super("apis/alipay/auth", "authcookie");
	}

	@Override
	protected String getHost() {
		return ApiHost.getPassportApiHost();
	}
}

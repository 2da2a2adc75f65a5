package org.velreren.android.corejar.thread.impl;

import org.velreren.android.corejar.common.ApiHost;

/**
 * Registers an account: r[0] account, r[1] password.
 */
public class RegisterTask extends JsonQueryTask {

	public RegisterTask() {
		super("apis/user/register", "account", "passwd");
	}

	@Override
	protected String getHost() {
		return ApiHost.getPassportApiHost();
	}
}

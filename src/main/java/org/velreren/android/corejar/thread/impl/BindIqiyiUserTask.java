package org.velreren.android.corejar.thread.impl;

import org.velreren.android.corejar.common.ApiHost;

/**
 * Binds a third-party login to the account: r[0] auth cookie, r[1] user id.
 */
public class BindIqiyiUserTask extends JsonQueryTask {

	public BindIqiyiUserTask() {
		super("apis/user/bind", "authcookie", "uid");
	}

	@Override
	protected String getHost() {
		return ApiHost.getPassportApiHost();
	}
}

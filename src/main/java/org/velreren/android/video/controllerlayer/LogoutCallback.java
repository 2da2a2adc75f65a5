package org.velreren.android.video.controllerlayer;

import org.velreren.android.corejar.thread.IDataTask;

/**
 * Result of the logout request: once the server took it, the pending logout is cleared; when it
 * could not be sent, the credential is kept so the logout is sent again when the network returns.
 */
class LogoutCallback extends IDataTask.AbsOnAnyTimeCallBack {
	private UserInfoController owner;
	private String auth;

	LogoutCallback(UserInfoController owner, String auth) {
		this.owner = owner;
		this.auth = auth;
	}

	@Override
	public void onPostExecuteCallBack(Object... result) {
		Object code = null;
		if (result != null && result.length > 0 && result[0] != null) {
			code = IfaceDataTaskFactory.mIfaceLogoutTask.paras(null, result[0]);
		}
		if (code != null) {
			owner.clearLogoutInfo();
		} else {
			owner.saveLogoutInfo(auth);
		}
	}

	@Override
	public void onNetWorkException(Object... result) {
		owner.saveLogoutInfo(auth);
	}
}

package org.velreren.android.video.controllerlayer;

import org.velreren.android.corejar.model.UserInfo;

/**
 * Gets the login data the server holds for a credential, without logging in with it.
 */
public interface RemoteLoginListener {
	void onSuccess(UserInfo.LoginResponse loginResponse);

	void onFail();
}

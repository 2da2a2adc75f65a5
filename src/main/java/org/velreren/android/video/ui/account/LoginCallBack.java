/*
 * Adapts LoginListener to two abstract hooks. Success ignores the response string, and failure
 * always reports a null error.
 */
package org.velreren.android.video.ui.account;

import org.velreren.android.video.controllerlayer.LoginListener;

/**
 * 凭证登录的结果
 */
abstract class LoginCallBack implements LoginListener {

	public abstract void onSuccess();

	public abstract void onFailed(Object error);

	@Override
	public void onLoginSuccess(String response) {
		onSuccess();
	}

	@Override
	public void onLoginFail() {
		onFailed(null);
	}
}

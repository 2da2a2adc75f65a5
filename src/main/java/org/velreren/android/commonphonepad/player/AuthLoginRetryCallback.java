package org.velreren.android.commonphonepad.player;

import android.os.Handler;

import org.velreren.android.video.controllerlayer.LoginListener;

/**
 * Result of logging in again before an action that needs the login: on success the action is
 * handed on again; on failure the player is told (message 0 on its handler).
 */
public class AuthLoginRetryCallback implements LoginListener {
	private final PlayerAgent2 owner;
	private final Object[] args;
	private final Handler handler;

	public AuthLoginRetryCallback(PlayerAgent2 owner, Object[] args, Handler handler) {
		this.owner = owner;
		this.args = args;
		this.handler = handler;
	}

	@Override
	public void onLoginSuccess(String response) {
		owner.dispatchHandlerEvent(handler, args);
	}

	@Override
	public void onLoginFail() {
		if (handler != null) {
			handler.obtainMessage(0).sendToTarget();
		}
	}
}

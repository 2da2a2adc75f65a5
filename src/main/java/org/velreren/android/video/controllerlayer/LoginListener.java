package org.velreren.android.video.controllerlayer;

/**
 * Told how a login through UserInfoController ended. response is the server's answer body.
 */
public interface LoginListener {
	default void onLoginSuccess(String response) {
	}

	default void onLoginFail() {
	}
}

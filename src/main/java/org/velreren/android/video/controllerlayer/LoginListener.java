package org.velreren.android.video.controllerlayer;

/**
 * Told how a login through UserInfoController ended. response is the server's answer body; a
 * login the server refused comes with its body, one that got no answer without.
 */
public interface LoginListener {
	default void onLoginSuccess(String response) {
	}

	default void onLoginFail() {
	}

	default void onLoginFail(String response) {
		onLoginFail();
	}
}

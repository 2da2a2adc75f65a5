package org.velreren.android.video.controllerlayer;

public interface LoginCallback extends LoginListener {
	/**
	 * Gets the login answer body, or null when the login failed.
	 */
	void doSomething(String response);

	default void onLogout() {
	}

	@Override
	default void onLoginSuccess(String response) {
		doSomething(response);
	}

	@Override
	default void onLoginFail() {
		doSomething(null);
	}
}

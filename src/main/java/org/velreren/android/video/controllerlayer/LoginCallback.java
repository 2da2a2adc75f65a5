package org.velreren.android.video.controllerlayer;

public interface LoginCallback extends LoginListener {
	/**
	 * Gets the login answer body, whether the login succeeded or the server refused it (the page
	 * reads the code, and whether a verify code is needed); null when no answer came.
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

	@Override
	default void onLoginFail(String response) {
		doSomething(response);
	}
}

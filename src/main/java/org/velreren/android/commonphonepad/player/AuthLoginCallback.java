package org.velreren.android.commonphonepad.player;

import org.velreren.android.video.controllerlayer.LoginListener;

/**
 * Result of logging in with a token from the player: on success the main screen is told, so it
 * shows the logged-in user.
 */
public class AuthLoginCallback implements LoginListener {
	private final PlayerAgent2 owner;

	public AuthLoginCallback(PlayerAgent2 owner) {
		this.owner = owner;
	}

	@Override
	public void onLoginSuccess(String response) {
		owner.notifyMainActivity();
	}
}

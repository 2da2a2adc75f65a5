package org.velreren.android.corejar.bridge;

/**
 * Told when the player's play state changes (the PlayerState2 names the new state).
 */
public interface PlayListener {
	void onPlayStateChanged(int state);
}

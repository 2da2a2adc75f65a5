package org.velreren.android.corejar.model;

/**
 * Gets a result back from the player side: data a caller asked for, or the player's state code.
 */
public interface PlayerCallback {
	void callback(Object data);
}

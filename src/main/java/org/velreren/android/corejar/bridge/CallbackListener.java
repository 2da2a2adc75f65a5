package org.velreren.android.corejar.bridge;

/**
 * Receives the player's numbered callbacks through the PlayerBridge, the other way round from
 * BridgeInvoker: code is a command id, params are passed on as given.
 */
public interface CallbackListener {

    Object onCallback(int code, Object... params);
}

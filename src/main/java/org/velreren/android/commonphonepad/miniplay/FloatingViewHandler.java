/*
 * Main-thread handler that, on message 1015, asks its FloatingPlayerView to check its floating
 * state; it ignores every other message.
 */
package org.velreren.android.commonphonepad.miniplay;

import android.os.Message;

/**
 * Runs the floating player's periodic check (message 1015).
 */
public class FloatingViewHandler extends PlayerHandler {
    private final FloatingPlayerView owner;

    public FloatingViewHandler(FloatingPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1015) {
            owner.checkFloatingState();
        }
    }
}

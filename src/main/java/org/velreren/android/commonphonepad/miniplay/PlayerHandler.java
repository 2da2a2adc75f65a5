package org.velreren.android.commonphonepad.miniplay;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler of the small player's messages.
 */
public class PlayerHandler extends Handler {
    public PlayerHandler() {
        super(Looper.getMainLooper());
    }
}

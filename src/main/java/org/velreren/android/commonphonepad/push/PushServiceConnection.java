/*
 * Keeps the static PushServiceManager.bound flag in step with the system's bind callbacks: set on
 * connect and cleared on disconnect.
 */
package org.velreren.android.commonphonepad.push;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Tracks whether the push message service is bound for its manager.
 */
public class PushServiceConnection implements ServiceConnection {
    /**
     * The manager argument is not stored, so all state goes through the static flag.
     */
    public PushServiceConnection(PushServiceManager manager) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        PushServiceManager.bound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        PushServiceManager.bound = false;
    }
}

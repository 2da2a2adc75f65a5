package org.velreren.android.plugin.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started when plugin data finds no host callback: it brings the host process up and replays the
 * data and beans that PluginIpcManager held back.
 */
public class PluginIPCConnectionRestorationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "action_launch_host_process".equals(intent.getAction())) {
            PluginIpcManager.getInstance().flushPending();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

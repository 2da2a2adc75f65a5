package org.velreren.android.plugin.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that runs plugins in a plugin process. Each Intent it is started with is handled in turn
 * by an IpcMessageHandler. IPCService runs in ":plugin", IPCServiceN in ":pluginN".
 */
public class IPCService extends Service {
    private IpcMessageHandler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new IpcMessageHandler(getApplicationContext(), this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.obtainMessage(0, intent).sendToTarget();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The plugin process this service runs in, e.g. "com.velreren.video:plugin2" for IPCService2.
     */
    public String getProcessName() {
        return "com.velreren.video:plugin" + getClass().getSimpleName().substring("IPCService".length());
    }
}

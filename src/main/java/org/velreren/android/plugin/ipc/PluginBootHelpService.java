package org.velreren.android.plugin.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Lets other processes start and stop plugins through IPluginBootHelper.
 */
public class PluginBootHelpService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new PluginBootHelperBinder(this);
    }
}

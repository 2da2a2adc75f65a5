package org.velreren.android.plugin.ipc;

import org.velreren.plugin.manager.ProxyEnvironmentNew;
import org.velreren.pluginlibrary.utils.PluginDebugLog;

/**
 * Once a plugin's environment is ready, the data and beans held back for the host are replayed.
 */
class IpcEnvironmentStatusListener implements ProxyEnvironmentNew.IPluginEnvironmentStatusListener {
    private final PluginIpcManager manager;

    IpcEnvironmentStatusListener(PluginIpcManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPluginEnvironmentIsReady(String packageName) {
        PluginDebugLog.log("plugin", "onPluginEnvironmentIsReady: " + packageName);
        manager.flushPending();
    }
}

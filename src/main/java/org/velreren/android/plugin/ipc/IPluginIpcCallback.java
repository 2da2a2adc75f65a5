package org.velreren.android.plugin.ipc;

/**
 * Hears a plugin's answer to a command sent with PluginIpcManager.sendCommand.
 */
public interface IPluginIpcCallback {
    void pluginResultCallback(IPCBean bean);
}

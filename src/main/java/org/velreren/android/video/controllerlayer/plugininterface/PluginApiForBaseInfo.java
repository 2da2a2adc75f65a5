package org.velreren.android.video.controllerlayer.plugininterface;

import org.velreren.android.plugin.ipc.IPCDataCenter;

/**
 * What a process other than the host's main one knows about the user: the data the host sent over
 * IPC (set with setIPCDelegate).
 */
public class PluginApiForBaseInfo {
    private static IPCDataCenter ipcDelegate;

    public static IPCDataCenter getIPCDelegate() {
        return ipcDelegate;
    }

    public static void setIPCDelegate(IPCDataCenter delegate) {
        ipcDelegate = delegate;
    }
}

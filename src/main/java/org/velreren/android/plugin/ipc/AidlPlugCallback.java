package org.velreren.android.plugin.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import org.velreren.android.plugin.common.PluginDeliverData;

/**
 * Host callback that a plugin process registers: plugin data goes to the host through it.
 */
public interface AidlPlugCallback extends IInterface {
    PluginDeliverData deliver(PluginDeliverData data) throws RemoteException;

    void notifyIPC(IPCBean bean) throws RemoteException;
}

/*
 * Binder interface through which other processes drive the plugin boot helper. Its methods mirror
 * PluginBootController's: binding, unbinding and quitting the IPC service, and forwarding start,
 * preload, login, logout and stop commands as IPCBeans.
 */
package org.velreren.android.plugin.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Calls that other processes make on the plugin boot helper service.
 */
public interface IPluginBootHelper extends IInterface {
    void bindIpcService() throws RemoteException;

    void unbindIpcService() throws RemoteException;

    void quitIpcService() throws RemoteException;

    void startPlugin(IPCBean bean) throws RemoteException;

    void preloadPlugin(IPCBean bean) throws RemoteException;

    void notifyLogin(IPCBean bean) throws RemoteException;

    void notifyLogout(IPCBean bean) throws RemoteException;

    void stopPluginService(IPCBean bean) throws RemoteException;

    /**
     * Local base: asBinder returns the object itself, so a Stub subclass can be handed out as its
     * own IBinder.
     */
    abstract class Stub extends Binder implements IPluginBootHelper {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

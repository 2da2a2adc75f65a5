/*
 * Process-wide singleton that routes plugin commands to their IPC service. Each command method
 * passes the IPCBean to send. send asks IpcServiceManager for the service class of the bean's
 * package and starts that service with the bean in the "ipc_bean" extra. Binding and quitting work
 * on the base IPCService only.
 */
package org.velreren.android.plugin.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Starts, stops and notifies plugins by sending each IPCBean to the IPC service that hosts its
 * package (see IpcServiceManager).
 */
public class PluginBootController {
    private static PluginBootController instance;
    /**
     * Both callbacks are empty. The binding only keeps the base IPCService alive, and the returned
     * IBinder is not used.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    private boolean bound;

    public static synchronized PluginBootController getInstance() {
        if (instance == null) {
            instance = new PluginBootController();
        }
        return instance;
    }

    public void bindIpcService(Context context) {
        if (!bound) {
            // bound holds what bindService returned, so a failed bind can be tried again, and a
            // second call after success does nothing.
            bound = context.bindService(new Intent(context, IPCService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbindIpcService(Context context) {
        if (bound) {
            // unbindService is only called when a bind succeeded, and bound is cleared so another
            // bindIpcService can bind again.
            context.unbindService(connection);
            bound = false;
        }
    }

    public void quitIpcService(Context context) {
        // Quitting is a start command with the QUIT action, always addressed to the base
        // IPCService and never to a numbered one.
        Intent intent = new Intent(context, IPCService.class);
        intent.setAction("com.velreren.video.plugin.ipc.action.QUIT");
        context.startService(intent);
    }

    /**
     * The five command methods are identical. Which command runs is decided by bean.command, not
     * by the method called.
     */
    public void startPlugin(Context context, IPCBean bean) {
        send(context, bean);
    }

    public void preloadPlugin(Context context, IPCBean bean) {
        send(context, bean);
    }

    public void notifyLogin(Context context, IPCBean bean) {
        send(context, bean);
    }

    public void notifyLogout(Context context, IPCBean bean) {
        send(context, bean);
    }

    public void stopPluginService(Context context, IPCBean bean) {
        send(context, bean);
    }

    private void send(Context context, IPCBean bean) {
        if (context == null || bean == null) {
            return;
        }
        // A package that IpcServiceManager maps to no service class returns null, and the bean is
        // dropped without any error.
        Class<?> service = IpcServiceManager.obtainService(bean.packageName);
        if (service != null) {
            Intent intent = new Intent(context, service);
            intent.putExtra("ipc_bean", bean);
            context.startService(intent);
        }
    }
}

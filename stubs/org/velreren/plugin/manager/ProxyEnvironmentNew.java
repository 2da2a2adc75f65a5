// Stand-in for the plugin framework's proxy environment: no plugin is ever loaded.
package org.velreren.plugin.manager;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public class ProxyEnvironmentNew {

    /** Told when a plugin's environment is ready; never happens here. */
    public interface IPluginEnvironmentStatusListener {
        void onPluginEnvironmentIsReady(String packageName);
    }

    /** Gets the framework's reports about plugins. */
    public interface IDeliverPlug {
        void onPluginNotOpen(String packageName);
    }

    private static IDeliverPlug deliverPlug;
    private static IPluginEnvironmentStatusListener statusListener;

    /**
     * Would start intent inside its plugin; no plugin is installed, so nothing starts and the
     * deliver callback hears that the plugin did not open.
     */
    public static boolean enterProxy(Context context, ServiceConnection connection, Intent intent, String processName) {
        if (deliverPlug != null && intent != null && intent.getComponent() != null) {
            deliverPlug.onPluginNotOpen(intent.getComponent().getPackageName());
        }
        return false;
    }

    public static void quit(Context context, String packageName) {
    }

    public static boolean stopService(Intent intent) {
        return false;
    }

    public static void setiDeliverPlug(IDeliverPlug plug) {
        deliverPlug = plug;
    }

    public static void setPluginEnvironmentStatusListener(IPluginEnvironmentStatusListener listener) {
        statusListener = listener;
    }
}

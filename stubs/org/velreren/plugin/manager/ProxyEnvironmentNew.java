// Stand-in for the plugin framework's proxy environment: no plugin code is ever loaded. A target of an
// installed plugin runs only when the host itself declares it (a stand-in of the plugin's screen or service).
package org.velreren.plugin.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import org.velreren.pluginlibrary.pm.CMPackageManagerImpl;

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
     * Starts intent's target inside its plugin: when the plugin is installed and the host declares the target,
     * a service is bound to connection, an activity is started. Otherwise nothing starts and the deliver
     * callback hears that the plugin did not open.
     */
    public static boolean enterProxy(Context context, ServiceConnection connection, Intent intent, String processName) {
        ComponentName target = intent == null ? null : intent.getComponent();
        if (context != null && target != null
                && CMPackageManagerImpl.getInstance(context).isPackageInstalled(target.getPackageName())) {
            Intent hosted = new Intent(intent).setClassName(context.getPackageName(), target.getClassName());
            if (connection != null && context.getPackageManager().resolveService(hosted, 0) != null) {
                return context.bindService(hosted, connection, Context.BIND_AUTO_CREATE);
            }
            if (connection == null && hosted.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(hosted.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }
        }
        if (deliverPlug != null && target != null) {
            deliverPlug.onPluginNotOpen(target.getPackageName());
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

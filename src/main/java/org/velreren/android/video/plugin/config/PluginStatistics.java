package org.velreren.android.video.plugin.config;

import android.util.Log;

import org.velreren.plugin.manager.ProxyEnvironmentNew;

/**
 * Statistics about plugins that the plugin framework reports.
 */
public class PluginStatistics implements ProxyEnvironmentNew.IDeliverPlug {
    private static final String TAG = "PluginStatistics";

    /**
     * A plugin was asked for but could not be opened.
     */
    public static void deliverPluginNotOpen(String packageName) {
        Log.d(TAG, "plugin not open: " + packageName);
    }

    /**
     * A plugin action (action code) ended with success or failure (code).
     */
    public static void report(boolean success, int action, org.velreren.android.corejar.model.PluginDataExt data, int code) {
        Log.d(TAG, "plugin " + (data == null ? "" : data.packageName) + " action " + action
                + (success ? " ok" : " failed " + code));
    }

    @Override
    public void onPluginNotOpen(String packageName) {
        deliverPluginNotOpen(packageName);
    }
}

package org.velreren.android.video.plugin.config;

import android.content.Context;
import android.text.TextUtils;

import org.velreren.pluginlibrary.pm.CMPackageManagerImpl;

/**
 * Plugin checks used by the plugin cache.
 */
public class PluginUtils {

    /**
     * Whether the plugin framework has the package installed.
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        return CMPackageManagerImpl.getInstance(context).isPackageInstalled(packageName);
    }
}

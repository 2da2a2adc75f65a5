package org.velreren.android.video.plugin.cache;

import android.content.Context;

/**
 * Told once the plugin of the package it was registered for (PluginManager.putCallback) is
 * installed.
 */
public interface PluginCallback2 {
    void onInstalled(Context context, String packageName);
}

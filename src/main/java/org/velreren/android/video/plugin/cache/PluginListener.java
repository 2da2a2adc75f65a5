package org.velreren.android.video.plugin.cache;

import java.util.ArrayList;

import org.velreren.android.corejar.model.PluginDataExt;

/**
 * Registered with PluginController.registerCallback to hear about plugin changes; a listener
 * overrides what it cares about.
 */
public interface PluginListener {
    default void onInstalled(PluginDataExt data) {
    }

    default void onListChanged(ArrayList<PluginDataExt> list) {
    }

    default void onPackageDeleted(String packageName) {
    }

    default void onPackageInstalled(String packageName) {
    }

    default void onStateChanged(PluginDataExt data) {
    }

    default void onStateUpdate(PluginDataExt data) {
    }

    default void onDownloadUpdate(PluginDataExt data) {
    }

    default void onUserPlugin(Object data) {
    }
}

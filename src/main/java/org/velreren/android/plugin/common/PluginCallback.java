package org.velreren.android.plugin.common;

/**
 * Gets what a plugin hands back to the host.
 */
public interface PluginCallback {
    void callbackFromPlugin(PluginDeliverData data);
}

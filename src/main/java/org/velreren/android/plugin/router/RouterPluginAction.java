package org.velreren.android.plugin.router;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import org.velreren.android.corejar.model.PlayerCallback;
import org.velreren.android.plugin.common.PluginCallback;
import org.velreren.android.plugin.ipc.IPCBean;
import org.velreren.plugin.manager.ProxyEnvironmentNew;

/**
 * The host's calls into the smart-router plugin, which downloads videos onto a home router. The
 * plugin answers through PluginCallback; while it is not installed there are no routers.
 */
public class RouterPluginAction {
    public static final String PLUGIN_PACKAGE = "com.velreren.plugin.router";

    private static RouterPluginAction instance;

    public static synchronized RouterPluginAction getInstance() {
        if (instance == null) {
            instance = new RouterPluginAction();
        }
        return instance;
    }

    /**
     * The routers known now (none without the plugin); the plugin's answer comes later through
     * pluginCallback to playerCallback.
     */
    public ArrayList getRouterList(Context context, String uid, String authCookie, PluginCallback pluginCallback,
            PlayerCallback playerCallback) {
        return new ArrayList();
    }

    /**
     * Hands a download task to the router plugin.
     */
    public void addRouterTask(Context context, Object task) {
    }

    public void startRouterPlugin(Context context, Intent intent, IPCBean bean) {
        if (intent != null) {
            ProxyEnvironmentNew.enterProxy(context, null, intent, PLUGIN_PACKAGE);
        }
    }
}

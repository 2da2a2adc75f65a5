/*
 * Base for plugin starters: each subclass fixes its plugin package once, and startPlugin puts that
 * package and the intent into an IPC bean, then hands the bean to PluginIpcManager.sendCommand.
 */
package org.velreren.android.plugin.ipc;

import android.content.Context;
import android.content.Intent;

/**
 * Starts a plugin: hands the intent to the plugin process, which starts it.
 */
public abstract class PluginStartAction {

    private final String pluginPackage;

    protected PluginStartAction(String pluginPackage) {
        this.pluginPackage = pluginPackage;
    }

    public void startPlugin(Context context, Intent intent, IPCBean bean) {
        if (context == null || intent == null) {
            return;
        }
        // A caller's bean is filled in place, so any other fields it carries travel along too.
        IPCBean ipcBean = bean != null ? bean : new IPCBean();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ipcBean.packageName = pluginPackage;
        ipcBean.intent = intent;
        PluginIpcManager.getInstance().sendCommand(context, ipcBean);
    }
}

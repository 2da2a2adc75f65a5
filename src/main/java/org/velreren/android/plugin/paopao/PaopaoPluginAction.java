/*
 * Jumps from the paopao plugin into the papaqi plugin by delegating to the shared
 * PaPaQPluginAction instance, so the target package comes from that class.
 */
package org.velreren.android.plugin.paopao;

import android.content.Context;
import android.content.Intent;

import org.velreren.android.plugin.ipc.IPCBean;
import org.velreren.android.plugin.ppq.PaPaQPluginAction;

/**
 * 从泡泡插件跳到拍拍奇插件：把意图交给插件进程启动
 */
public class PaopaoPluginAction {

    public static final String PLUGIN_PACKAGE = PaPaQPluginAction.PLUGIN_PACKAGE;

    private static final PaopaoPluginAction instance = new PaopaoPluginAction();

    public static PaopaoPluginAction getInstance() {
        return instance;
    }

    /**
     * Adds no checks of its own: a null context or intent returns early inside the inherited
     * startPlugin.
     */
    public void startPPQPlugin(Context context, Intent intent, IPCBean bean) {
        PaPaQPluginAction.getInstance().startPlugin(context, intent, bean);
    }
}

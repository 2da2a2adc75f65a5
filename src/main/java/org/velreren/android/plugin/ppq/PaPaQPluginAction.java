/*
 * Binds PluginStartAction to the papaqi package and offers one eagerly created shared instance
 * through getInstance; starting goes through the inherited startPlugin.
 */
package org.velreren.android.plugin.ppq;

import org.velreren.android.plugin.ipc.PluginStartAction;

/**
 * 启动拍拍奇插件：把意图交给插件进程启动
 */
public class PaPaQPluginAction extends PluginStartAction {

    public static final String PLUGIN_PACKAGE = "com.iqiyi.plug.papaqi";

    private static final PaPaQPluginAction instance = new PaPaQPluginAction();

    public PaPaQPluginAction() {
        super(PLUGIN_PACKAGE);
    }

    public static PaPaQPluginAction getInstance() {
        return instance;
    }
}

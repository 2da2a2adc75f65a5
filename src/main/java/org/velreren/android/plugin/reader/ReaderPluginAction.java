/*
 * Binds PluginStartAction to the reader package and offers one eagerly created shared instance
 * through getInstance; starting goes through the inherited startPlugin.
 */
package org.velreren.android.plugin.reader;

import org.velreren.android.plugin.ipc.PluginStartAction;

/**
 * 启动阅读插件：把意图交给插件进程启动
 */
public class ReaderPluginAction extends PluginStartAction {

    public static final String PLUGIN_PACKAGE = "com.velreren.video.reader";

    private static final ReaderPluginAction instance = new ReaderPluginAction();

    public ReaderPluginAction() {
        super(PLUGIN_PACKAGE);
    }

    public static ReaderPluginAction getInstance() {
        return instance;
    }
}

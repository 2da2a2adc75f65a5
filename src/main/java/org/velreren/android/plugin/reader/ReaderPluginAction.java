package org.velreren.android.plugin.reader;

import android.content.Context;
import android.content.Intent;

import org.velreren.android.plugin.ipc.IPCBean;
import org.velreren.android.plugin.ipc.PluginIpcManager;

/**
 * 启动阅读插件：把意图交给插件进程启动
 */
public class ReaderPluginAction {

    public static final String PLUGIN_PACKAGE = "com.velreren.video.reader";

    private static final ReaderPluginAction instance = new ReaderPluginAction();

    public static ReaderPluginAction getInstance() {
        return instance;
    }

    public void startPlugin(Context context, Intent intent, IPCBean bean) {
        if (context == null || intent == null) {
            return;
        }
        IPCBean ipcBean = bean != null ? bean : new IPCBean();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ipcBean.packageName = PLUGIN_PACKAGE;
        ipcBean.intent = intent;
        PluginIpcManager.getInstance().sendCommand(context, ipcBean);
    }
}

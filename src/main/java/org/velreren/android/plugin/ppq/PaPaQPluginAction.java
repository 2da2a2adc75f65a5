package org.velreren.android.plugin.ppq;

import android.content.Context;
import android.content.Intent;

import org.velreren.android.plugin.ipc.IPCBean;
import org.velreren.android.plugin.ipc.PluginIpcManager;

/**
 * 启动拍拍奇插件：把意图交给插件进程启动
 */
public class PaPaQPluginAction {

    public static final String PLUGIN_PACKAGE = "com.iqiyi.plug.papaqi";

    private static final PaPaQPluginAction instance = new PaPaQPluginAction();

    public static PaPaQPluginAction getInstance() {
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

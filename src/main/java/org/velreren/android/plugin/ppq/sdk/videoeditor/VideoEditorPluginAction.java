package org.velreren.android.plugin.ppq.sdk.videoeditor;

import android.content.Context;
import android.content.Intent;

import org.velreren.android.plugin.ipc.IPCBean;
import org.velreren.android.plugin.ipc.PluginIpcManager;

/**
 * 启动视频编辑插件：把意图交给插件进程启动
 */
public class VideoEditorPluginAction {

    public static final String PLUGIN_PACKAGE = "com.iqiyi.share.sdk.videoedit";

    private static final VideoEditorPluginAction instance = new VideoEditorPluginAction();

    public static VideoEditorPluginAction getInstance() {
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

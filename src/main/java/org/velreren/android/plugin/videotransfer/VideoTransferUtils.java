/*
 * Both invoke overloads build an intent and pass it to startPluginForVideoTransfer. That method
 * tags the intent with the plugin id, wraps it in an IPC bean for this package and sends it
 * through PluginIpcManager.sendCommand.
 */
package org.velreren.android.plugin.videotransfer;

import android.content.Context;
import android.content.Intent;

import org.velreren.android.plugin.ipc.IPCBean;
import org.velreren.android.plugin.ipc.PluginIpcManager;

/**
 * 传片助手插件（把电脑上的视频传到手机）：启动插件
 */
public class VideoTransferUtils {

    public static final String PLUGIN_PACKAGE = "org.velreren.videotransfer";

    public static void startPluginForVideoTransfer(Context context, Intent intent) {
        // A null context sends nothing.
        if (context == null) {
            return;
        }
        // A null intent is replaced by a fresh one; a caller's intent is changed in place and
        // gains the extra and the NEW_TASK flag.
        Intent target = intent != null ? intent : new Intent();
        target.putExtra("plugin_id", PLUGIN_PACKAGE);
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IPCBean bean = new IPCBean();
        bean.packageName = PLUGIN_PACKAGE;
        bean.intent = target;
        PluginIpcManager.getInstance().sendCommand(context, bean);
    }

    /**
     * 从下载页打开传片助手
     */
    public static void invokePluginForVideoTransfer(Context context) {
        startPluginForVideoTransfer(context, new Intent());
    }

    /**
     * Same, with the page it is opened from (0 is the download page), passed to the plugin as
     * "from".
     */
    public static void invokePluginForVideoTransfer(Context context, int from) {
        Intent intent = new Intent();
        intent.putExtra("from", from);
        startPluginForVideoTransfer(context, intent);
    }
}

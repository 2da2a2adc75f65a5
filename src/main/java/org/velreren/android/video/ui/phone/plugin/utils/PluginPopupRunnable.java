/*
 * A runnable that, when run, asks PluginUtils to show the plugin install dialog for the stored
 * context and intent; it runs on whatever thread executes it.
 */
package org.velreren.android.video.ui.phone.plugin.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 在界面线程上弹出插件安装提示
 */
class PluginPopupRunnable implements Runnable {

    private final Context context;
    private final Intent intent;

    PluginPopupRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        PluginUtils.showPluginDialog(context, intent);
    }
}

/*
 * Handles the two buttons of the plugin install dialog. Both buttons dismiss it; confirm then
 * starts install-and-launch for the stored package and intent.
 */
package org.velreren.android.video.ui.phone.plugin.utils;

import android.content.Context;
import android.content.Intent;

import org.velreren.android.plugin.dialog.PluginInstallDialog;

/**
 * 插件安装提示的选择：确认则安装后打开，取消则关闭提示
 */
class PluginPopupListener implements PluginInstallDialog.Listener {

    private final Context context;
    private final String packageName;
    private final Intent intent;
    private final PluginInstallDialog dialog;

    PluginPopupListener(Context context, String packageName, Intent intent, PluginInstallDialog dialog) {
        this.context = context;
        this.packageName = packageName;
        this.intent = intent;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // The dialog is closed before the install starts, so it does not stay on screen during it.
        dialog.dismiss();
        PluginUtils.installAndStartPlugin(context, intent, packageName);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}

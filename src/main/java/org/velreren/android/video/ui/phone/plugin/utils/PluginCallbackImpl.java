/*
 * On an install event whose package matches the stored intent's "plugin_id" extra, this
 * unregisters itself from PluginUtils and launches the plugin with a copy of that intent.
 */
package org.velreren.android.video.ui.phone.plugin.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 插件安装完成后用原来的意图打开它（只打开一次）
 */
class PluginCallbackImpl implements PluginCallback {

    private final Intent intent;
    private final Context context;

    PluginCallbackImpl(Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void onPluginInstalled(String packageName) {
        // Other packages are ignored, and the callback stays registered for them.
        if (packageName == null || !packageName.equals(intent.getStringExtra("plugin_id"))) {
            return;
        }
        // The callback is cleared before launching so a later install event cannot launch the
        // plugin a second time.
        PluginUtils.setCallback(null);
        Intent launch = new Intent(intent);
        // The component is cleared only on the copy; the stored intent is left as it was.
        launch.setComponent(null);
        PluginUtils.launchPlugin(context, null, launch);
    }
}

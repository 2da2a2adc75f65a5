/*
 * Decides whether a plugin can be used from its version string alone.
 */
package org.velreren.android.video.plugin.cache;

import android.text.TextUtils;

/**
 * 插件版本能否被当前主程序使用：版本号为空的插件不受支持（需要重新安装）
 */
public class DelayedPopupTask {

    public static boolean isVersionSupported(String packageName, String pluginVersion) {
        // TextUtils.isEmpty treats null and "" alike, so both give false; " " or "0" pass.
        return !TextUtils.isEmpty(pluginVersion);
    }
}

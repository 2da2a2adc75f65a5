// Stand-in for the wallet SDK's plugin clean-up (com.baidu.wallet.core.plugins.pluginmanager): not the SDK. It
// removes an installed plugin (apk, its directory) and its "loaded" mark, and forgets its entry.
package com.baidu.wallet.core.plugins.pluginmanager;

import android.content.Context;

import com.baidu.wallet.core.utils.SharedPreferencesUtils;

import java.io.File;

public final class PluginManagerHelper {
    private PluginManagerHelper() {
    }

    public static void clearPlugin(Context context, String packageName) {
        File base = new File(context.getFilesDir(), "plugins");
        new File(base, packageName + ".apk").delete();
        deleteTree(new File(base, packageName));
        SharedPreferencesUtils.setParam(context, "com.baidu.wallet.preferences_name", packageName, false);
        WebViewEventListener.getInstance().removeEntry(packageName);
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }
}

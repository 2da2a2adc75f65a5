// Stand-in for the wallet SDK's plugin directory setup (com.baidu.wallet.core.plugins.pluginmanager): not the
// SDK; it makes files/plugins/<package>/ for the plugin's native libraries.
package com.baidu.wallet.core.plugins.pluginmanager;

import android.content.Context;

import java.io.File;

final class DelayedPopupTask {
    private DelayedPopupTask() {
    }

    static void prepare(Context context, String packageName) {
        File dir = new File(context.getFilesDir(), "plugins/" + packageName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}

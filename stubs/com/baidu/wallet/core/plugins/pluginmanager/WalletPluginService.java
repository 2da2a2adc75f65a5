// Stand-in for the wallet SDK's plugin preparing service (com.baidu.wallet.core.plugins.pluginmanager): not
// the SDK. It answers 0 when the plugin apk is installed under files/plugins/, else 1.
package com.baidu.wallet.core.plugins.pluginmanager;

import android.app.IntentService;
import android.content.Intent;
import android.os.ResultReceiver;

import java.io.File;

public class WalletPluginService extends IntentService {
    public WalletPluginService() {
        super("WalletPluginService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        ResultReceiver receiver = intent.getParcelableExtra("com.baidu.wallet.paysdk.core.plugins.service.SERVICE_CALLBACK");
        String packageName = intent.getStringExtra("com.baidu.wallet.paysdk.core.plugins.service.PACKAGE_NAME");
        if (receiver == null) {
            return;
        }
        boolean installed = packageName != null
                && new File(getFilesDir(), "plugins/" + packageName + ".apk").exists();
        receiver.send(installed ? 0 : 1, null);
    }
}

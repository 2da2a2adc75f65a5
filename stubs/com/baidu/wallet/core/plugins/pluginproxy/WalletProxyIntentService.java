// Stand-in for the wallet SDK's plugin proxy service (com.baidu.wallet.core.plugins.pluginproxy): not the
// SDK. It makes the plugin service named by the COMPONENT_NAME extra and hands it the intent.
package com.baidu.wallet.core.plugins.pluginproxy;

import android.app.IntentService;
import android.content.Intent;

import com.baidu.wallet.core.plugins.pluginfake.PluginFakeIntentService;

public class WalletProxyIntentService extends IntentService {
    public WalletProxyIntentService() {
        super("WalletProxyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            PluginFakeIntentService service = (PluginFakeIntentService) Class.forName(
                    intent.getStringExtra(BaseWalletProxyActivity.EXTRA_COMPONENT_NAME)).newInstance();
            service.attach(this);
            service.onHandleIntent(intent);
        } catch (Exception e) {
        }
    }
}

// Stand-in for the wallet SDK's plugin service component (com.baidu.wallet.core.plugins.pluginfake): not
// the SDK. The proxy service hands it each intent.
package com.baidu.wallet.core.plugins.pluginfake;

import android.content.Context;
import android.content.Intent;

public abstract class PluginFakeIntentService extends PluginComponent {
    protected Context mContext;

    public void attach(Context context) {
        this.mContext = context;
    }

    public abstract void onHandleIntent(Intent intent);
}

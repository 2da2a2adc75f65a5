// Stand-in for the wallet SDK's plugin page back button (com.baidu.wallet.core.plugins.pluginmanager): not the SDK.
package com.baidu.wallet.core.plugins.pluginmanager;

import android.view.View;

class ActionBarBackClickListener implements View.OnClickListener {
    private final WalletPluginActivity activity;

    ActionBarBackClickListener(WalletPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

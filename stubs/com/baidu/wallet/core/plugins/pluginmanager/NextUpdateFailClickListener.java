// Stand-in for the wallet SDK's "update later" button after a failed update (com.baidu.wallet.core.plugins.pluginmanager):
// not the SDK; the installed plugin is loaded as it is.
package com.baidu.wallet.core.plugins.pluginmanager;

import android.view.View;

class NextUpdateFailClickListener implements View.OnClickListener {
    private final WalletPluginActivity activity;

    NextUpdateFailClickListener(WalletPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.updateDialog != null) {
            activity.updateDialog.dismiss();
        }
        WebViewEventListener.getInstance().loadPlugin(false, activity.getApplicationContext(), activity.getPluginName());
    }
}

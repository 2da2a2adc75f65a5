// Stand-in for the wallet SDK's "back to home" button of a forced update (com.baidu.wallet.core.plugins.pluginmanager):
// not the SDK; it leaves the plugin page.
package com.baidu.wallet.core.plugins.pluginmanager;

import android.view.View;

class ReturnHomeClickListener implements View.OnClickListener {
    private final WalletPluginActivity activity;

    ReturnHomeClickListener(WalletPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.updateDialog != null) {
            activity.updateDialog.dismiss();
        }
        activity.finishWithoutAnim();
    }
}

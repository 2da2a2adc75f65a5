// Stand-in for the wallet SDK's "try the update again" button (com.baidu.wallet.core.plugins.pluginmanager):
// not the SDK. There is no plugin server to download from, so it fails again.
package com.baidu.wallet.core.plugins.pluginmanager;

import android.view.View;

import com.baidu.wallet.core.plugins.pluginupgrade.PluginUpgradeUtils;

class UpdateAgainClickListener implements View.OnClickListener {
    private final WalletPluginActivity activity;
    private final boolean force;

    UpdateAgainClickListener(WalletPluginActivity activity, boolean force) {
        this.activity = activity;
        this.force = force;
    }

    @Override
    public void onClick(View v) {
        if (activity.updateDialog != null) {
            activity.updateDialog.dismiss();
        }
        PluginUpgradeUtils.getInstance().postDownLoadFialEvent(activity.getPluginName());
    }
}

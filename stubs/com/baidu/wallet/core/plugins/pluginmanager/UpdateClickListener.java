// Stand-in for the wallet SDK's "update" button (com.baidu.wallet.core.plugins.pluginmanager): not the SDK.
// There is no plugin server to download from, so the update fails as a download failure.
package com.baidu.wallet.core.plugins.pluginmanager;

import android.view.View;

import com.baidu.wallet.core.plugins.pluginupgrade.PluginUpgradeUtils;

class UpdateClickListener implements View.OnClickListener {
    private final WalletPluginActivity activity;
    private final boolean force;

    UpdateClickListener(WalletPluginActivity activity, boolean force) {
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

// Stand-in for the pay SDK's "page switched account" sync result (com.baidu.wallet.paysdk.ui): not the SDK.
// A taken-over login is told to the host; a failed one changes nothing.
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.paysdk.lightapp.LightAppWrapper;

class SameLoginSyncListener implements LightAppWrapper.LoginSyncListener {
    private final LightappBrowseActivity activity;

    SameLoginSyncListener(LightappBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSyncResult(int statusCode) {
        if (statusCode == 0) {
            BaiduWallet.getInstance().onLoginChange(activity, null);
        }
    }
}

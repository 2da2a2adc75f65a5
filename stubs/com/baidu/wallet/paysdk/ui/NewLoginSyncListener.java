// Stand-in for the pay SDK's "page logged in" sync result (com.baidu.wallet.paysdk.ui): not the SDK. A
// taken-over login is told to the host; a failed one changes nothing.
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.paysdk.lightapp.LightAppWrapper;

class NewLoginSyncListener implements LightAppWrapper.LoginSyncListener {
    private final LightappBrowseActivity activity;

    NewLoginSyncListener(LightappBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSyncResult(int statusCode) {
        if (statusCode == 0) {
            BaiduWallet.getInstance().onLoginChange(activity, null);
        }
    }
}

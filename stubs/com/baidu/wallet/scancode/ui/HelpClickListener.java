// Stand-in for the wallet SDK's pay-code help link (com.baidu.wallet.scancode.ui): not the SDK. The help page is
// a wallet server page, which is not here; the tap only closes the funding source list.
package com.baidu.wallet.scancode.ui;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
    private final ShowCodeActivity activity;

    HelpClickListener(ShowCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideBankList();
    }
}

// Stand-in for the wallet SDK's "change card" dialog button (com.baidu.wallet.scancode.ui): not the SDK; it
// opens the funding source list.
package com.baidu.wallet.scancode.ui;

import android.view.View;

class DialogConfirmListener implements View.OnClickListener {
    private final ShowCodeActivity activity;

    DialogConfirmListener(ShowCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBankList();
    }
}

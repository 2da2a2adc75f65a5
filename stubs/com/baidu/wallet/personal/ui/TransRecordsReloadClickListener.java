// Stand-in for the wallet SDK's records retry button listener (com.baidu.wallet.personal.ui): not the SDK. Not
// logged in (state 1) it asks for a login; after an error it loads again.
package com.baidu.wallet.personal.ui;

import android.view.View;

class TransRecordsReloadClickListener implements View.OnClickListener {
    private final MyTransRecordsFragment fragment;

    TransRecordsReloadClickListener(MyTransRecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.errorState == 1) {
            fragment.loginAndRefresh(true);
        } else {
            fragment.pageIndex = 0;
            fragment.queryRecords(true);
        }
    }
}

// Stand-in for the wallet SDK's pay-code page back button (com.baidu.wallet.scancode.ui): not the SDK.
package com.baidu.wallet.scancode.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    private final ShowCodeActivity activity;

    BackClickListener(ShowCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.onBackPressed()) {
            activity.finish();
        }
    }
}

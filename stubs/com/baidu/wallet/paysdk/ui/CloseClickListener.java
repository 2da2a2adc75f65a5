// Stand-in for the pay SDK's light-app close button listener (com.baidu.wallet.paysdk.ui): not the SDK.
package com.baidu.wallet.paysdk.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    private final LightappBrowseActivity activity;

    CloseClickListener(LightappBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

// Stand-in for the pay SDK's light-app back button listener (com.baidu.wallet.paysdk.ui): not the SDK.
package com.baidu.wallet.paysdk.ui;

import android.view.View;

class LeftZoneClickListener implements View.OnClickListener {
    private final LightappBrowseActivity activity;

    LeftZoneClickListener(LightappBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

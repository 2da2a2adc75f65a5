// Stand-in for the pay SDK's light-app overflow button listener (com.baidu.wallet.paysdk.ui): not the SDK.
package com.baidu.wallet.paysdk.ui;

import android.view.View;

class OverflowClickListener implements View.OnClickListener {
    private final LightappBrowseActivity activity;

    OverflowClickListener(LightappBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webviewMenu != null) {
            activity.webviewMenu.toggle();
        }
    }
}

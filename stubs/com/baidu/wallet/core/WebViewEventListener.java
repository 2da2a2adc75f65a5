// Stand-in for the wallet SDK's loading-dialog cancel listener (com.baidu.wallet.core): not the SDK. A
// cancelled wait closes the screen that was waiting.
package com.baidu.wallet.core;

import android.content.DialogInterface;

class WebViewEventListener implements DialogInterface.OnCancelListener {
    private final BaseActivity activity;

    WebViewEventListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}

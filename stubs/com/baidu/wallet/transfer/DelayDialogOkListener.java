// Stand-in for the wallet SDK's "got it" button of the notice before confirming (com.baidu.wallet.transfer): not the SDK.
package com.baidu.wallet.transfer;

import android.view.View;

class DelayDialogOkListener implements View.OnClickListener {
    private final TransferBaseActivity activity;

    DelayDialogOkListener(TransferBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onAnnouceDelayDialogOk();
    }
}

// Stand-in for the wallet SDK's "got it" button of the service-offline notice (com.baidu.wallet.transfer): not
// the SDK; the page closes.
package com.baidu.wallet.transfer;

import android.view.View;

class OfflineDialogOkListener implements View.OnClickListener {
    private final TransferBaseActivity activity;

    OfflineDialogOkListener(TransferBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithoutAnim();
    }
}

// Stand-in for the wallet SDK's service-offline notice dismissal (com.baidu.wallet.transfer): not the SDK;
// the page closes however the notice goes away.
package com.baidu.wallet.transfer;

import android.content.DialogInterface;

class OfflineDialogDismissListener implements DialogInterface.OnDismissListener {
    private final TransferBaseActivity activity;

    OfflineDialogDismissListener(TransferBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finishWithoutAnim();
    }
}

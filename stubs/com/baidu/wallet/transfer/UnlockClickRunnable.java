// Stand-in for the wallet SDK's button unlock (com.baidu.wallet.transfer): not the SDK; the button takes clicks again.
package com.baidu.wallet.transfer;

import android.view.View;

class UnlockClickRunnable implements Runnable {
    private final TransferBaseActivity activity;
    private final View view;

    UnlockClickRunnable(TransferBaseActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}

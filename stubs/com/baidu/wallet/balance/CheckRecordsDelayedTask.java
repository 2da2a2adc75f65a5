// Stand-in for the wallet SDK's "records opened" follow-up (com.baidu.wallet.balance): not the SDK; once the
// records are open, the top-up tip that pointed there is hidden.
package com.baidu.wallet.balance;

import android.view.View;

class CheckRecordsDelayedTask implements Runnable {
    private final WalletBalanceActivity activity;

    CheckRecordsDelayedTask(WalletBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.chargeTipText != null) {
            activity.chargeTipText.setVisibility(View.GONE);
        }
    }
}

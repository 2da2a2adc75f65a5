// Stand-in for the wallet SDK's "add a card" dialog button (com.baidu.wallet.balance): not the SDK.
package com.baidu.wallet.balance;

import android.view.View;

class AddBankCardClickListener implements View.OnClickListener {
    private final WalletBalanceActivity activity;

    AddBankCardClickListener(WalletBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestBindCard();
    }
}

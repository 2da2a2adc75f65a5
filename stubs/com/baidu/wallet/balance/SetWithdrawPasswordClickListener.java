// Stand-in for the wallet SDK's "set a password to withdraw" dialog button (com.baidu.wallet.balance): not the SDK.
package com.baidu.wallet.balance;

import android.view.View;

import com.baidu.wallet.base.controllers.PasswordController;

class SetWithdrawPasswordClickListener implements View.OnClickListener {
    private final WalletBalanceActivity activity;

    SetWithdrawPasswordClickListener(WalletBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PasswordController.getPassWordInstance().setPasswdByUser(activity.mAct, activity);
    }
}

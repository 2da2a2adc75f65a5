// Stand-in for the wallet SDK's "set a password" dialog button (com.baidu.wallet.balance): not the SDK.
package com.baidu.wallet.balance;

import android.view.View;

import com.baidu.wallet.base.controllers.PasswordController;

class SetPasswordClickListener implements View.OnClickListener {
    private final WalletBalanceActivity activity;

    SetPasswordClickListener(WalletBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PasswordController.getPassWordInstance().setPasswdByUser(activity.mAct, activity);
    }
}

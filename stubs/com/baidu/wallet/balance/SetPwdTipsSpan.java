// Stand-in for the wallet SDK's "set a password" link in the tip (com.baidu.wallet.balance): not the SDK.
package com.baidu.wallet.balance;

import android.text.style.ClickableSpan;
import android.view.View;

import com.baidu.wallet.base.controllers.PasswordController;

class SetPwdTipsSpan extends ClickableSpan {
    private final WalletBalanceActivity activity;

    SetPwdTipsSpan(WalletBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        PasswordController.getPassWordInstance().setPasswdByUser(activity.mAct, activity);
    }
}

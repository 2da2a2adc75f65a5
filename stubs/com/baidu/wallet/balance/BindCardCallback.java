// Stand-in for the wallet SDK's bind-card result on the balance page (com.baidu.wallet.balance): not the SDK;
// a bound card reloads the page.
package com.baidu.wallet.balance;

import com.baidu.wallet.paysdk.api.BaiduPay;

class BindCardCallback implements BaiduPay.IBindCardCallback {
    private final WalletBalanceActivity activity;

    BindCardCallback(WalletBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChangeSucceed() {
        activity.refreshLoginState();
    }

    @Override
    public void onChangeFailed(String reason) {
    }
}

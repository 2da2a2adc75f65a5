// Stand-in for the wallet SDK's balance-after-login callback (com.baidu.wallet.balance): not the SDK.
package com.baidu.wallet.balance;

import com.baidu.wallet.api.ILoginBackListener;

class WalletLoginCallback implements ILoginBackListener {
    private final WalletBalanceActivity activity;

    WalletLoginCallback(WalletBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String msg) {
        activity.refreshLoginState();
    }

    @Override
    public void onFail(int statusCode, String msg) {
    }
}

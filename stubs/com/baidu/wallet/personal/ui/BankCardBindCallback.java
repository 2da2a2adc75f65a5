// Stand-in for the wallet SDK's bind-card result on the cards page (com.baidu.wallet.personal.ui): not the SDK;
// a bound card reloads the list.
package com.baidu.wallet.personal.ui;

import com.baidu.wallet.paysdk.api.BaiduPay;

class BankCardBindCallback implements BaiduPay.IBindCardCallback {
    private final MyBankCardFragment fragment;

    BankCardBindCallback(MyBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChangeSucceed() {
        fragment.queryUserInfo();
    }

    @Override
    public void onChangeFailed(String reason) {
    }
}

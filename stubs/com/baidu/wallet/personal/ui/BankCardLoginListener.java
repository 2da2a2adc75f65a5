// Stand-in for the wallet SDK's cards-after-login callback (com.baidu.wallet.personal.ui): not the SDK.
package com.baidu.wallet.personal.ui;

import com.baidu.wallet.api.ILoginBackListener;

class BankCardLoginListener implements ILoginBackListener {
    private final MyBankCardFragment fragment;

    BankCardLoginListener(MyBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, String msg) {
        fragment.queryUserInfo();
    }

    @Override
    public void onFail(int statusCode, String msg) {
    }
}

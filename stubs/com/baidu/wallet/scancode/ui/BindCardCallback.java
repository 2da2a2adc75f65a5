// Stand-in for the wallet SDK's bind-card result on the pay-code page (com.baidu.wallet.scancode.ui): not the
// SDK; a bound card asks for the funding sources again.
package com.baidu.wallet.scancode.ui;

import com.baidu.wallet.paysdk.api.BaiduPay;

class BindCardCallback implements BaiduPay.IBindCardCallback {
    private final ShowCodeActivity activity;

    BindCardCallback(ShowCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChangeSucceed() {
        activity.requestPayTypeInfo();
    }

    @Override
    public void onChangeFailed(String reason) {
    }
}

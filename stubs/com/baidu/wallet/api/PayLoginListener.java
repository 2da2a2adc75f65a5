// Stand-in for the wallet SDK's pay-after-login callback (com.baidu.wallet.api): not the SDK. A login
// resumes the pay; a failed login reports the pay as cancelled (unpaid).
package com.baidu.wallet.api;

import android.content.Context;

import com.baidu.android.pay.PayCallBack;

import java.util.Map;

class PayLoginListener implements ILoginBackListener {
    private final BaiduWallet wallet;
    private final Map options;
    private final Context context;
    private final String orderInfo;
    private final PayCallBack payCallback;

    PayLoginListener(BaiduWallet wallet, Map options, Context context, String orderInfo, PayCallBack payCallback) {
        this.wallet = wallet;
        this.options = options;
        this.context = context;
        this.orderInfo = orderInfo;
        this.payCallback = payCallback;
    }

    @Override
    public void onSuccess(int statusCode, String msg) {
        wallet.doInnerPay(context, orderInfo, payCallback, options);
    }

    @Override
    public void onFail(int statusCode, String msg) {
        if (payCallback != null) {
            payCallback.onPayResult(PayCallBack.STATE_CANCEL, "");
        }
    }
}

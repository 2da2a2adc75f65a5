// Stand-in for the wallet SDK's bind-after-login callback (com.baidu.wallet.api): not the SDK. A login
// resumes the bind; a failed login reports the bind as cancelled.
package com.baidu.wallet.api;

import android.content.Context;

import com.baidu.android.pay.BindBack;

import java.util.Map;

class WebViewEventListener implements ILoginBackListener {
    private final BaiduWallet wallet;
    private final Map options;
    private final String orderInfo;
    private final Context context;
    private final BindBack bindCallBack;

    WebViewEventListener(BaiduWallet wallet, Map options, String orderInfo, Context context, BindBack bindCallBack) {
        this.wallet = wallet;
        this.options = options;
        this.orderInfo = orderInfo;
        this.context = context;
        this.bindCallBack = bindCallBack;
    }

    @Override
    public void onSuccess(int statusCode, String msg) {
        wallet.doInnerBind(context, bindCallBack, options, orderInfo);
    }

    @Override
    public void onFail(int statusCode, String msg) {
        if (bindCallBack != null) {
            bindCallBack.onBindResult(2, null);
        }
    }
}

// Stand-in for the pay SDK's pay and bind-card entry (com.baidu.wallet.paysdk.api): not the SDK. There is
// no pay server: every pay answers unpaid (cancelled) and every bind answers not bound.
package com.baidu.wallet.paysdk.api;

import android.content.Context;

import com.baidu.android.pay.BindBack;
import com.baidu.android.pay.InitCallBack;
import com.baidu.android.pay.PayCallBack;

import java.util.Map;

public final class BaiduPay {
    /** Bind result code reported when no card was bound. */
    public static final int BIND_NOT_BOUND = 2;

    public interface IBindCardCallback {
        void onChangeSucceed();

        void onChangeFailed(String reason);
    }

    private static final BaiduPay INSTANCE = new BaiduPay();

    private BaiduPay() {
    }

    public static BaiduPay getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Map platformInfo, InitCallBack callBack) {
        if (callBack != null) {
            callBack.onInitResult(0, "");
        }
    }

    public void doPay(Context context, String orderInfo, PayCallBack callBack, Map options) {
        if (callBack != null) {
            callBack.onPayResult(PayCallBack.STATE_CANCEL, "");
        }
    }

    public void doRemotePay(Context context, String orderInfo, PayCallBack callBack, Map options) {
        doPay(context, orderInfo, callBack, options);
    }

    public void doBindCard(Context context, IBindCardCallback callBack) {
        if (callBack != null) {
            callBack.onChangeFailed("");
        }
    }

    public void doBindCardExt(Context context, BindBack callBack, Map options, String orderInfo) {
        if (callBack != null) {
            callBack.onBindResult(BIND_NOT_BOUND, null);
        }
    }

    public void doBindCardExtByMap(Context context, BindBack callBack, Map options) {
        doBindCardExt(context, callBack, options, "");
    }
}

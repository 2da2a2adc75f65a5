// Stand-in for the pay SDK's pay callback holder (com.baidu.wallet.paysdk): not the SDK. It keeps the pay
// in progress's callback so a screen can end the pay as cancelled (unpaid), closing the pay screens.
package com.baidu.wallet.paysdk;

import com.baidu.android.pay.PayCallBack;
import com.baidu.wallet.core.BaseActivity;

public final class PayCallBackManager {
    private static PayCallBack payCallBack;

    private PayCallBackManager() {
    }

    public static synchronized void setPayCallBack(PayCallBack callBack) {
        payCallBack = callBack;
    }

    public static synchronized void callBackClientCancel() {
        if (payCallBack != null) {
            PayCallBack cb = payCallBack;
            payCallBack = null;
            cb.onPayResult(PayCallBack.STATE_CANCEL, "");
        }
        BaseActivity.exitEbpay();
    }
}

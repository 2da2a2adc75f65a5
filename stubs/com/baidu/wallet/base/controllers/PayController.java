// Stand-in for the pay SDK's pay flow controller (com.baidu.wallet.base.controllers): not the SDK. A paid
// result opens the result screen; a confirmed discount is kept on the pending pay request.
package com.baidu.wallet.base.controllers;

import android.content.Context;
import android.content.Intent;

import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.paysdk.datamodel.PayRequest;
import com.baidu.wallet.paysdk.ui.PayResultActivity;

public final class PayController {
    private static final PayController INSTANCE = new PayController();

    private PayController() {
    }

    public static PayController getInstance() {
        return INSTANCE;
    }

    public void paySucess(Context context, PayResultActivity.PayResultContent content, boolean isPaySdk, String from) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra(PayResultActivity.EXTRA_CONTENT, content);
        intent.putExtra("pay_result_from", from);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void onDiscountConfirmed(PayRequest.PayPrice price) {
        Object request = BeanRequestCache.getInstance().getBeanRequestFromCache("key_pay_request");
        if (request instanceof PayRequest) {
            ((PayRequest) request).savePayPrice(price);
        }
    }
}

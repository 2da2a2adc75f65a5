package org.velreren.android.video.pay.wallet;

import android.app.Activity;
import android.os.Handler;

import org.velreren.android.corejar.model.PayDoPayResult;
import org.velreren.android.video.pay.params.PayActionInfo;
import org.velreren.android.video.pay.request.PayParams;

/**
 * Pays a VIP order: sends doPay with the order's values and lets QYPayController route the reply.
 * Results reach the handler given here as QYPayController's 100xx messages; a payment counts as
 * done only when the pay server confirms it.
 */
public class PayManager extends QYPayController {

    public PayManager(Activity activity, Handler handler) {
        super(activity, handler);
    }

    public void pay(PayParams params) {
        if (params == null) {
            return;
        }
        PayActionInfo info = new PayActionInfo();
        info.requestParam1 = params.serviceCode;
        info.requestParam2 = params.pid;
        info.requestParam3 = params.payType;
        info.requestParam5 = String.valueOf(params.amount);
        info.requestParam8 = params.cookie;
        info.requestParam9 = params.aid;
        info.requestParam10 = params.uid;
        info.requestParam14 = params.fc;
        info.requestParam15 = params.fr;
        info.requestParam16 = params.payAutoRenew;
        info.requestParam19 = params.couponKey;
        doPayAction(info);
    }

    /**
     * The pay method of the last order as the server named it, "" before any order.
     */
    public String getPayType() {
        return getPayMethod();
    }

    public String getOrderCode() {
        PayDoPayResult result = getPayResult();
        if (result == null || result.orderCode == null) {
            return "";
        }
        return result.orderCode;
    }

    /**
     * The order code of an Alipay signing order ("order_code" in the reply).
     */
    public String getSignOrderCode() {
        PayDoPayResult result = getPayResult();
        if (result == null || result.altOrderCode == null) {
            return "";
        }
        return result.altOrderCode;
    }

    /**
     * Back from WeChat signing: asks the pay server whether the order is paid.
     */
    public void checkWxSignResult() {
        doWxSecurePay();
    }

    /**
     * Back from Alipay signing: asks the pay server whether the order is paid.
     */
    public void checkAliSignResult() {
        doAliSecurePay();
    }
}

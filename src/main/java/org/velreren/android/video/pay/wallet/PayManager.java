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
        payOrder(params.serviceCode, params.pid, params.payType, params.amount, params.cookie, params.aid,
                params.uid, params.fc, params.fr, params.payAutoRenew, params.couponKey);
    }

    /**
     * Sends doPay with an order's values.
     */
    protected void payOrder(String serviceCode, String pid, String payType, int amount, String cookie, String aid,
            String uid, String fc, String fr, String autoRenew, String couponKey) {
        PayActionInfo info = new PayActionInfo();
        info.requestParam1 = serviceCode;
        info.requestParam2 = pid;
        info.requestParam3 = payType;
        info.requestParam5 = String.valueOf(amount);
        info.requestParam8 = cookie;
        info.requestParam9 = aid;
        info.requestParam10 = uid;
        info.requestParam14 = fc;
        info.requestParam15 = fr;
        info.requestParam16 = autoRenew;
        info.requestParam19 = couponKey;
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

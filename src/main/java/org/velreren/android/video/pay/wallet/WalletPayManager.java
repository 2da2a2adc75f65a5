package org.velreren.android.video.pay.wallet;

import android.app.Activity;
import android.os.Handler;

import org.velreren.android.video.pay.request.PayRequest;

/**
 * Pays a single product or film order; same flow as PayManager.
 */
public class WalletPayManager extends PayManager {

    public WalletPayManager(Activity activity, Handler handler) {
        super(activity, handler);
    }

    public void pay(PayRequest request) {
        if (request == null) {
            return;
        }
        payOrder(request.productCode, request.pid, request.payType, request.amount, request.cookie, request.aid,
                request.uid, request.fc, request.fr, request.autoRenew, request.couponKey);
    }

    /**
     * Back from WeChat signing: asks the pay server whether the order is paid.
     */
    public void resumePay() {
        checkWxSignResult();
    }
}

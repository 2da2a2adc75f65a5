package org.velreren.android.video.pay.wallet;

import android.app.Activity;
import android.os.Handler;

import org.velreren.android.video.pay.params.PayActionInfo;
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
        PayActionInfo info = new PayActionInfo();
        info.requestParam1 = request.productCode;
        info.requestParam2 = request.pid;
        info.requestParam3 = request.payType;
        info.requestParam5 = String.valueOf(request.amount);
        info.requestParam8 = request.cookie;
        info.requestParam9 = request.aid;
        info.requestParam10 = request.uid;
        info.requestParam14 = request.fc;
        info.requestParam15 = request.fr;
        info.requestParam16 = request.autoRenew;
        info.requestParam19 = request.couponKey;
        doPayAction(info);
    }

    /**
     * Back from WeChat signing: asks the pay server whether the order is paid.
     */
    public void resumePay() {
        checkWxSignResult();
    }
}

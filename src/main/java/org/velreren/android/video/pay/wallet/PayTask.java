/*
 * Builds a PayActionInfo from a ticket order's PayParams and sends it through the inherited
 * doPayAction. The reply is handled exactly as for PayManager's orders.
 */
package org.velreren.android.video.pay.wallet;

import android.app.Activity;
import android.os.Handler;

import org.velreren.android.video.pay.params.PayActionInfo;
import org.velreren.android.video.pay.params.PayParams;

/**
 * Pays a movie ticket order; same flow as PayManager.
 */
public class PayTask extends PayManager {

    public PayTask(Activity activity, Handler handler) {
        super(activity, handler);
    }

    /**
     * This PayParams is the one from the params package, not the request package PayManager uses,
     * so this method overloads PayManager.pay rather than overriding it.
     */
    public void pay(PayParams params) {
        // A null order sends nothing, and no message reaches the handler.
        if (params == null) {
            return;
        }
        PayActionInfo info = new PayActionInfo();
        info.requestParam1 = params.partner;
        info.requestParam3 = params.channel;
        info.requestParam8 = params.cookie;
        info.requestParam9 = params.sourceTag;
        info.requestParam10 = params.userId;
        info.requestParam14 = params.payType;
        info.requestParam15 = params.pageName;
        info.requestParam17 = params.couponCode;
        info.requestParam18 = params.orderId;
        doPayAction(info);
    }
}

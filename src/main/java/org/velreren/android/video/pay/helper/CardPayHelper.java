/*
 * Pays an online-retailer card order: fills a PayActionInfo from a CardPayRequest and passes it to
 * PayManager.doPayAction, whose flow and handler messages it shares. A null request does nothing.
 */
package org.velreren.android.video.pay.helper;

import android.app.Activity;
import android.os.Handler;

import org.velreren.android.video.pay.params.PayActionInfo;
import org.velreren.android.video.pay.request.CardPayRequest;
import org.velreren.android.video.pay.wallet.PayManager;

/**
 * Pays an online-retailer card order (service code 23ab427d82434f1b); same flow as PayManager.
 */
public class CardPayHelper extends PayManager {

    public CardPayHelper(Activity activity, Handler handler) {
        super(activity, handler);
    }

    public void pay(CardPayRequest request) {
        if (request == null) {
            return;
        }
        PayActionInfo info = new PayActionInfo();
        // Slot 1 is the service code, fixed for this order type; the other slots are, by position,
        // 3 payType, 5 amount, 8 cookie, 9 aid, 10 uid, 14 fc and 15 fr.
        info.requestParam1 = "23ab427d82434f1b";
        info.requestParam3 = request.payCode;
        info.requestParam5 = request.amount;
        info.requestParam8 = request.authCookie;
        info.requestParam9 = request.aid;
        info.requestParam10 = request.userId;
        info.requestParam14 = request.fc;
        info.requestParam15 = request.pageName;
        // Every slot not set here stays an empty string, as PayActionInfo sets it.
        doPayAction(info);
    }
}

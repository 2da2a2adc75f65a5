package org.velreren.android.video.pay.wallet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.velreren.android.corejar.model.QDPayResult;

/**
 * The QiDou controller's own handler: MSG_CHECK (obj the QDPayResult) asks the pay service whether
 * the order is paid.
 */
class QDPayHandler extends Handler {

    static final int MSG_CHECK = 1;

    private final QDPayController controller;

    QDPayHandler(QDPayController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_CHECK && msg.obj instanceof QDPayResult) {
            QDPayResult result = (QDPayResult) msg.obj;
            controller.checkPayment(result.orderId, result.payType, controller.getCookie());
        }
    }
}

package org.velreren.android.video.pay.wallet;

import org.velreren.android.corejar.model.QDPayResult;

/**
 * Hands the QiDou order to the Alipay client. Without the client 6501 is sent; otherwise the pay
 * service is asked whether the order is paid, which alone decides the result.
 */
class QDAlipayThread extends Thread {

    private final QDPayController controller;
    private final QDPayResult result;

    QDAlipayThread(QDPayController controller, QDPayResult result) {
        this.controller = controller;
        this.result = result;
    }

    @Override
    public void run() {
        if (!controller.isAlipayInstalled(controller.activity)) {
            controller.sendMessage(6501, result);
            return;
        }
        controller.handler.obtainMessage(QDPayHandler.MSG_CHECK, result).sendToTarget();
    }
}

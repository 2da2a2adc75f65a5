package org.velreren.android.video.pay.wallet;

/**
 * Hands the order content to the Alipay client. Without the client 10015 is sent; otherwise the
 * result is asked from the pay server (alisecure confirm), which alone decides whether it is paid.
 */
class AlipayThread extends Thread {

    private final QYPayController controller;
    private final String payContent;

    AlipayThread(QYPayController controller, String payContent) {
        this.controller = controller;
        this.payContent = payContent;
    }

    @Override
    public void run() {
        if (!controller.isAlipayInstalled(controller.appContext)) {
            controller.sendMessage(10015, null);
            return;
        }
        controller.handler.sendEmptyMessage(QYPayHandler.MSG_ALI_CHECK);
    }
}

/*
 * Turns a delayed post into a message on the controller's own handler, so the WeChat confirm or
 * its cancellation runs on that handler's looper rather than the poster's.
 */
package org.velreren.android.video.pay.wallet;

/**
 * Posted by sendDelayed: param 1 starts the pay check, 2 stops it.
 */
class PayCheckRunnable implements Runnable {

    private final QYPayController controller;
    private final int param;

    PayCheckRunnable(QYPayController controller, int param) {
        this.controller = controller;
        this.param = param;
    }

    @Override
    public void run() {
        // Any param other than 1 or 2 posts nothing.
        if (param == 1) {
            controller.handler.sendEmptyMessage(QYPayHandler.MSG_WX_CHECK);
        } else if (param == 2) {
            controller.handler.sendEmptyMessage(QYPayHandler.MSG_STOP_CHECK);
        }
    }
}

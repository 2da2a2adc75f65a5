package org.velreren.android.video.pay.wallet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The controller's own handler: 1 runs the WeChat confirm with the pay server (the pay check),
 * 2 stops a pending check, 3 runs the Alipay confirm with the pay server.
 */
class QYPayHandler extends Handler {

    static final int MSG_WX_CHECK = 1;
    static final int MSG_STOP_CHECK = 2;
    static final int MSG_ALI_CHECK = 3;

    private final QYPayController controller;

    QYPayHandler(QYPayController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_WX_CHECK:
                controller.doWxSecurePay();
                break;
            case MSG_STOP_CHECK:
                removeMessages(MSG_WX_CHECK);
                break;
            case MSG_ALI_CHECK:
                controller.doAliSecurePay();
                break;
            default:
                break;
        }
    }
}

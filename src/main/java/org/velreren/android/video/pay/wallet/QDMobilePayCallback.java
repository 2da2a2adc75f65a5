package org.velreren.android.video.pay.wallet;

import org.velreren.android.corejar.model.QDPayResult;
import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;

/**
 * The QiDou order reply: code A00000 keeps the order and routes it by its payType; anything else
 * is 6501, a network failure 6504.
 */
class QDMobilePayCallback extends QDReplyCallback {

    QDMobilePayCallback(QDPayController controller, BaseIfaceDataTask task) {
        super(controller, task);
    }

    @Override
    void onAccepted(QDPayResult result) {
        controller.dispatchPayInfo(result);
    }
}

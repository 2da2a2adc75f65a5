package org.velreren.android.video.pay.wallet;

import org.velreren.android.corejar.model.QDPayResult;
import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;

/**
 * The pay service's answer whether a QiDou order is paid: 6500 only when it says paid
 * (payStatus "1"), 6503 when not, 6501 for a failed check, 6504 without network.
 */
class QDCheckPaymentCallback extends QDReplyCallback {

    QDCheckPaymentCallback(QDPayController controller, BaseIfaceDataTask task) {
        super(controller, task);
    }

    @Override
    void onAccepted(QDPayResult result) {
        controller.sendMessage("1".equals(result.payStatus) ? 6500 : 6503, result);
    }
}

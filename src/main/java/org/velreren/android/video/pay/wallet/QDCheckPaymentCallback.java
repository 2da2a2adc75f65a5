package org.velreren.android.video.pay.wallet;

import org.velreren.android.corejar.model.QDPayResult;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;

/**
 * The pay service's answer whether a QiDou order is paid: 6500 only when it says paid
 * (payStatus "1"), 6503 when not, 6501 for a failed check, 6504 without network.
 */
class QDCheckPaymentCallback extends AbsOnAnyTimeCallBack {

    private final QDPayController controller;
    private final BaseIfaceDataTask task;

    QDCheckPaymentCallback(QDPayController controller, BaseIfaceDataTask task) {
        this.controller = controller;
        this.task = task;
    }

    @Override
    public void onPostExecuteCallBack(Object... objs) {
        Object raw = (objs != null && objs.length > 0) ? objs[0] : null;
        Object parsed = (raw == null || raw instanceof QDPayResult) ? raw : task.paras(controller.activity, raw);
        QDPayResult result = (QDPayResult) parsed;
        if (result == null || !"A00000".equals(result.code)) {
            controller.sendMessage(6501, result);
            return;
        }
        controller.setPayInfo(result);
        controller.sendMessage("1".equals(result.payStatus) ? 6500 : 6503, result);
    }

    @Override
    public void onNetWorkException(Object... objs) {
        controller.sendMessage(6504, null);
    }
}

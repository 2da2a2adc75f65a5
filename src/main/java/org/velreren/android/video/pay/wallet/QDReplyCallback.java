package org.velreren.android.video.pay.wallet;

import org.velreren.android.corejar.model.QDPayResult;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;

/**
 * A QiDou pay service reply: code A00000 keeps the order and goes to onAccepted; anything else is
 * 6501, a network failure 6504.
 */
abstract class QDReplyCallback extends AbsOnAnyTimeCallBack {

    protected final QDPayController controller;
    private final BaseIfaceDataTask task;

    QDReplyCallback(QDPayController controller, BaseIfaceDataTask task) {
        this.controller = controller;
        this.task = task;
    }

    /** The accepted reply, already kept as the controller's pay info. */
    abstract void onAccepted(QDPayResult result);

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
        onAccepted(result);
    }

    @Override
    public void onNetWorkException(Object... objs) {
        controller.sendMessage(6504, null);
    }
}

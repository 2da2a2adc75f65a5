/*
 * Turns the pay server's confirm reply into one message for the controller. Success sends the
 * parsed PayResultData. Failure sends a PayDoPayResult carrying the pay method from the
 * PaySecureInfo given at construction, plus the server's code and message.
 */
package org.velreren.android.video.pay.wallet;

import org.velreren.android.corejar.model.PayDoPayResult;
import org.velreren.android.corejar.model.PayResultData;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.thread.impl.SecurePayTask;
import org.velreren.android.video.pay.params.PaySecureInfo;

/**
 * The pay server's confirm reply: only code A00000 (paid) reaches the screen as a pay result
 * (10000); anything else is shown as a failed order (10001) with the server's message.
 */
class SecurePayCallback extends AbsOnAnyTimeCallBack {

    private final QYPayController controller;
    private final PaySecureInfo paySecureInfo;

    SecurePayCallback(QYPayController controller, PaySecureInfo paySecureInfo) {
        this.controller = controller;
        this.paySecureInfo = paySecureInfo;
    }

    @Override
    public void onPostExecuteCallBack(Object... objs) {
        Object raw = (objs != null && objs.length > 0) ? objs[0] : null;
        // A reply that arrives already parsed is used as is; anything else, including null when no
        // objects came, goes through SecurePayTask.paras.
        Object parsed = (raw instanceof PayResultData) ? raw : new SecurePayTask().paras(controller.appContext, raw);
        PayResultData result = (PayResultData) parsed;
        if (result != null && "A00000".equals(result.code)) {
            controller.sendMessage(10000, result);
            return;
        }
        // The failure is rebuilt as a PayDoPayResult so the screen gets the same type with 10001
        // as from DoPayCallback's doPay failures.
        PayDoPayResult failed = new PayDoPayResult();
        failed.payMethod = paySecureInfo.payMethod;
        // When parsing gave nothing, only payMethod is set and code and message stay unset.
        if (result != null) {
            failed.code = result.code;
            failed.message = result.getMessage();
        }
        controller.sendMessage(10001, failed);
    }

    @Override
    public void onNetWorkException(Object... objs) {
        controller.sendMessage(10007, null);
    }
}

package org.velreren.android.video.pay.wallet;

import org.velreren.android.corejar.model.PayDoPayResult;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.thread.impl.PayDoPayTask;
import org.velreren.basecore.utils.StringUtils;

/**
 * The doPay reply: an order with code A00000 is kept and routed by its pay method; any other reply
 * goes to the screen as 10001, a network failure as 10007.
 */
class DoPayCallback extends AbsOnAnyTimeCallBack {

    private final QYPayController controller;

    DoPayCallback(QYPayController controller) {
        this.controller = controller;
    }

    @Override
    public void onPostExecuteCallBack(Object... objs) {
        Object raw = (objs != null && objs.length > 0) ? objs[0] : null;
        Object parsed = (raw instanceof PayDoPayResult) ? raw : new PayDoPayTask().paras(controller.appContext, raw);
        PayDoPayResult result = (PayDoPayResult) parsed;
        if (result == null || !"A00000".equals(result.code)) {
            controller.sendMessage(10001, result);
            return;
        }
        // The reply names the method in payType and the order in content; the router reads payMethod and payContent.
        if (StringUtils.isEmpty(result.payMethod)) {
            result.payMethod = result.payType;
        }
        if (StringUtils.isEmpty(result.payContent)) {
            result.payContent = result.content;
        }
        // The confirm (SecurePayTask) sends confirmData as orderCode, payToken as serviceCode and extra as orderId.
        if (StringUtils.isEmpty(result.confirmData)) {
            result.confirmData = result.orderCode;
        }
        if (StringUtils.isEmpty(result.payToken)) {
            result.payToken = result.serviceCode;
        }
        if (StringUtils.isEmpty(result.extra)) {
            result.extra = result.orderId;
        }
        controller.setPayResult(result);
        controller.switchPayMethod(result);
    }

    @Override
    public void onNetWorkException(Object... objs) {
        controller.sendMessage(10007, null);
    }
}

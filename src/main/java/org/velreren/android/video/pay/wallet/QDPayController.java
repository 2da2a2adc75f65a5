/*
 * Starts QD payments and routes their results to a payment channel. checkPayment and payByMobile
 * first check the network, then clear the stored pay info, then start a background task whose
 * callback object is given this controller and the task. dispatchPayInfo picks a channel from a
 * result's payType: Alipay runs on its own thread, and WeChat gets an SDK PayReq. Outcomes and
 * errors reach the caller as numeric message codes posted to uiHandler. Both uiHandler and payInfo
 * are static, so every instance shares them.
 */
package org.velreren.android.video.pay.wallet;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.velreren.android.corejar.model.QDPayResult;
import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;
import org.velreren.android.corejar.thread.impl.QDCheckPaymentTask;
import org.velreren.android.corejar.thread.impl.QDMobilePayTask;
import org.velreren.basecore.utils.StringUtils;

public class QDPayController extends BasePayController {
    /**
     * Bound to the main looper so that QDPayHandler runs on the UI thread, whichever thread builds
     * the controller.
     */
    Handler handler = new QDPayHandler(this, Looper.getMainLooper());
    /**
     * Static and set only by the two-argument constructor, so the most recent such construction
     * decides where every instance reports. While it is null, sendMessage drops all codes.
     */
    private static Handler uiHandler = null;
    Activity activity = null;
    /**
     * Static result shared by all instances. A new checkPayment or payByMobile call clears it for
     * everyone.
     */
    private static QDPayResult payInfo = null;

    public QDPayController(Activity activity) {
        this.activity = activity;
    }

    public QDPayController(Activity activity, Handler handler) {
        this.activity = activity;
        uiHandler = handler;
    }

    private Handler getHandler() {
        return this.handler;
    }

    /**
     * Builds a Message with what set to the code and obj set only when a payload is given. Nothing
     * is sent while no UI handler is registered.
     */
    void sendMessage(int type, Object object) {
        if (uiHandler != null) {
            Message rMsg = new Message();
            rMsg.what = type;
            if (object != null) {
                rMsg.obj = object;
            }
            uiHandler.sendMessage(rMsg);
        }
    }

    private void payByAlipayEasy(QDPayResult presult) {
        // A null result or an empty payContent gives code 6501, the same code used for bad WeChat
        // parameters.
        if (presult == null || StringUtils.isEmpty(presult.payContent)) {
            sendMessage(6501, presult);
        } else {
            new QDAlipayThread(this, presult).start();
        }
    }

    private boolean isWxParamsValid(QDPayResult result) {
        // Only partnerId, nonceStr and timeStamp are checked; prepayId, packageValue and sign are
        // passed on as they are.
        if (StringUtils.isEmpty(result.partnerId) || StringUtils.isEmpty(result.nonceStr) || StringUtils.isEmpty(result.timeStamp)) {
            return false;
        }
        return true;
    }

    private void payByWeChat(QDPayResult result) {
        // The install check comes first: a missing WeChat app gives 6506 even when the parameters
        // are also bad (6501).
        if (isWxInstalled(this.activity)) {
            if (isWxParamsValid(result)) {
                PayReq req = new PayReq();
                req.appId = org.velreren.android.corejar.common.AppConstants.WX_APP_ID;
                req.partnerId = result.partnerId;
                req.prepayId = result.prepayId;
                req.nonceStr = result.nonceStr;
                req.timeStamp = result.timeStamp;
                req.packageValue = result.packageValue;
                req.sign = result.sign;
                req.extData = result.extData;
                // The request is handed to the WeChat app and nothing is reported from here. The
                // outcome has to arrive through WeChat's own callback path.
                WXAPIFactory.createWXAPI(this.activity, org.velreren.android.corejar.common.AppConstants.WX_APP_ID, true).sendReq(req);
                return;
            }
            sendMessage(6501, result);
            return;
        }
        sendMessage(6506, result);
    }

    void setPayInfo(QDPayResult result) {
        payInfo = result;
    }

    public void checkPayment(String orderId, String type, String token) {
        // With no network, code 6504 is sent with no payload and no task is started.
        if (isNetworkOff(this.activity)) {
            sendMessage(6504, null);
            return;
        }
        // Cleared before the request so that getPayLink and getPayTag return empty strings until a
        // new result is stored.
        setPayInfo((QDPayResult) null);
        BaseIfaceDataTask task = new QDCheckPaymentTask();
        // The task receives, in this order, the order id, the type, the literal "account", and the
        // token.
        task.todo(this.activity, "IfaceQDCheckPayMentTask", new QDCheckPaymentCallback(this, task), orderId, type, "account", token);
    }

    public void payByMobile(String phone, String productId, String bizId, String password, String token) {
        if (isNetworkOff(this.activity)) {
            sendMessage(6504, null);
            return;
        }
        setPayInfo((QDPayResult) null);
        BaseIfaceDataTask task = new QDMobilePayTask();
        task.todo(this.activity, "IfaceQDMobilePayTask", new QDMobilePayCallback(this, task), phone, productId, bizId, password, token);
    }

    /**
     * The link is the stored result's extData; with no result, it is an empty string.
     */
    public String getPayLink() {
        if (getPayInfo() != null) {
            return getPayInfo().extData;
        }
        return "";
    }

    public String getPayTag() {
        if (getPayInfo() != null) {
            return getPayInfo().payType;
        }
        return "";
    }

    public QDPayResult getPayInfo() {
        return payInfo;
    }

    void dispatchPayInfo(QDPayResult result) {
        // Comparing against the constant means a null payType falls through to code 6507, but the
        // result itself must not be null. Example: "WECHATAPPV3" goes to payByWeChat, and
        // "UNKNOWN" gives 6507.
        if ("ALIPAYEASY".equals(result.payType)) {
            payByAlipayEasy(result);
        } else if ("WECHATAPPV3".equals(result.payType)) {
            payByWeChat(result);
        } else {
            sendMessage(6507, result);
        }
    }
}

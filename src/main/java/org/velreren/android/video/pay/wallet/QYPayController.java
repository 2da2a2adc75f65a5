/*
 * Runs a two-stage pay flow. First, doPayAction checks the network, clears the stored result and
 * runs a PayDoPayTask whose DoPayCallback gets this controller. Next, switchPayMethod picks a
 * channel from a PayDoPayResult's payMethod code: the Alipay thread, a WeChat PayReq or signing
 * web view, an Alipay signing URL opened by intent, the Baidu Wallet SDK, or a secure confirm
 * request. The confirm channels fill a PaySecureInfo and hand it to doPayConfirm, which runs a
 * SecurePayTask. Outcomes go to the caller as numeric codes on uiHandler. The uiHandler, payResult
 * and payStep fields are static and shared by all instances.
 */
package org.velreren.android.video.pay.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.wallet.api.BaiduWallet;
import com.tencent.mm.sdk.modelbiz.OpenWebview;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.PayDoPayResult;
import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;
import org.velreren.android.corejar.thread.impl.PayDoPayTask;
import org.velreren.android.corejar.thread.impl.SecurePayTask;
import org.velreren.android.video.controllerlayer.utils.PayUriBuilder;
import org.velreren.android.video.pay.params.PayActionInfo;
import org.velreren.android.video.pay.params.PaySecureInfo;
import org.velreren.basecore.utils.StringUtils;

public class QYPayController extends BasePayController {
    /**
     * Bound to the main looper so that QYPayHandler runs on the UI thread.
     */
    Handler handler = new QYPayHandler(this, Looper.getMainLooper());
    /**
     * Static and replaced by each two-argument construction. While it is null, every status code
     * is dropped.
     */
    private static Handler uiHandler = null;
    /**
     * Static last result from the pay action. All the getPay getters read it, and doPayAction
     * clears it.
     */
    private static PayDoPayResult payResult = null;
    /**
     * The application context is used for network checks, WeChat calls and the Alipay intent, so
     * none of these hold on to the activity.
     */
    Context appContext = null;
    private Activity activity = null;
    /**
     * Static step counter; payByWeChatSign resets it to 3 on every call.
     */
    private static int payStep = 3;
    private String payType = "";

    public QYPayController(Activity activity) {
        // The activity must not be null, because its application context is read here at once.
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
    }

    public QYPayController(Activity activity, Handler handler) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        // Replaces the shared UI handler for every instance, not just this one.
        uiHandler = handler;
    }

    private Handler getHandler() {
        return this.handler;
    }

    void doWxSecurePay() {
        PaySecureInfo paySecureInfo = new PaySecureInfo();
        // The cookie is read straight from the login response, so user info and a login response
        // must exist when this runs; the empty-string fallback in getCookie is not used here.
        paySecureInfo.cookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        if (getPayResult() != null) {
            // payData is set only while a result is stored. The other fields use getters that give
            // "" when there is no result.
            paySecureInfo.payData = getPayData();
        }
        paySecureInfo.payMethod = getPayMethod();
        paySecureInfo.secureType = "wxsecure";
        paySecureInfo.payToken = getPayToken();
        paySecureInfo.extra = getPayExtra();
        doPayConfirm(paySecureInfo);
    }

    void doAliSecurePay() {
        PaySecureInfo paySecureInfo = new PaySecureInfo();
        paySecureInfo.cookie = getCookie();
        paySecureInfo.payMethod = getPayMethod();
        paySecureInfo.secureType = "alisecure";
        paySecureInfo.payToken = getPayToken();
        if (payResult != null) {
            paySecureInfo.extra = payResult.extra;
        }
        // Both confirmData and payData carry the stored result's confirmData, or "" when there is
        // none.
        paySecureInfo.confirmData = getSignUrl();
        paySecureInfo.payData = getSignUrl();
        doPayConfirm(paySecureInfo);
    }

    // param 1 starts the pay check, 2 stops it
    private void sendDelayed(int mills, int param) {
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new PayCheckRunnable(this, param), (long) mills);
    }

    /**
     * Builds a Message with what set to the code and obj set only when a payload is given. Nothing
     * is sent while uiHandler is null.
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

    private boolean isSignParamsValid(PayDoPayResult dopayResult) {
        // Only partnerId, nonceStr and timeStamp must be non-empty; the other PayReq fields are
        // copied without checks.
        if (StringUtils.isEmpty(dopayResult.partnerId) || StringUtils.isEmpty(dopayResult.nonceStr) || StringUtils.isEmpty(dopayResult.timeStamp)) {
            return false;
        }
        return true;
    }

    private void payByWeChat(Object object) {
        PayDoPayResult dopayResult = (PayDoPayResult) object;
        // A missing WeChat app gives 10012. An installed app with bad parameters gives 10001.
        if (isWxInstalled(this.appContext)) {
            if (isSignParamsValid(dopayResult)) {
                PayReq request = new PayReq();
                request.appId = org.velreren.android.corejar.common.AppConstants.WX_APP_ID;
                request.partnerId = dopayResult.partnerId;
                request.prepayId = dopayResult.prepayId;
                request.nonceStr = dopayResult.nonceStr;
                request.timeStamp = dopayResult.timeStamp;
                request.packageValue = dopayResult.packageValue;
                request.sign = dopayResult.sign;
                request.extData = dopayResult.extData;
                WXAPIFactory.createWXAPI(this.appContext, org.velreren.android.corejar.common.AppConstants.WX_APP_ID, true).sendReq(request);
                return;
            }
            sendMessage(10001, object);
            return;
        }
        sendMessage(10012, object);
    }

    private void resetPayStep() {
        payStep = 3;
    }

    private void payByWeChatSign(Object object) {
        // The step counter is reset before any checks, so it returns to 3 even when this call then
        // fails with 10012 or 10001.
        resetPayStep();
        PayDoPayResult dopayResult = (PayDoPayResult) object;
        if (isWxInstalled(this.appContext)) {
            if (!TextUtils.isEmpty(dopayResult.wxSignUrl)) {
                // The signing URL is opened inside WeChat through an OpenWebview request, not a
                // PayReq.
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(this.appContext, org.velreren.android.corejar.common.AppConstants.WX_APP_ID);
                OpenWebview.Req req = new OpenWebview.Req();
                req.url = dopayResult.wxSignUrl;
                PayUriBuilder.log(this.appContext, "req.url : " + req.url);
                iwxapi.sendReq(req);
                return;
            }
            sendMessage(10001, object);
            return;
        }
        sendMessage(10012, object);
    }

    private void notifyTwCardPay(Object object) {
        sendMessage(10014, object);
    }

    private void payByAlipay(Object object) {
        // An empty payContent gives 10001. Otherwise the URL is handed to AlipayThread, which runs
        // on its own thread.
        String url = ((PayDoPayResult) object).payContent;
        if (StringUtils.isEmpty(url)) {
            sendMessage(10001, object);
        } else {
            new AlipayThread(this, url).start();
        }
    }

    private void payBySm(Object object) {
        // A wrong type or an empty confirmData sends nothing at all, neither a confirm request nor
        // a status code.
        if (object != null && (object instanceof PayDoPayResult)) {
            String url = ((PayDoPayResult) object).confirmData;
            if (!StringUtils.isEmpty(url)) {
                PaySecureInfo paySecureInfo = new PaySecureInfo();
                paySecureInfo.cookie = getCookie();
                paySecureInfo.confirmData = url;
                paySecureInfo.payMethod = ((PayDoPayResult) object).payMethod;
                paySecureInfo.secureType = "smsmsecure";
                paySecureInfo.payToken = getPayToken();
                doPayConfirm(paySecureInfo);
            }
        }
    }

    private void payByExpc(Object object) {
        if (object != null && (object instanceof PayDoPayResult)) {
            // Same checks as the SM channel; only the secure type differs, "jhmsecure" instead of
            // "smsmsecure".
            String url = ((PayDoPayResult) object).confirmData;
            if (!StringUtils.isEmpty(url)) {
                PaySecureInfo paySecureInfo = new PaySecureInfo();
                paySecureInfo.cookie = getCookie();
                paySecureInfo.confirmData = url;
                paySecureInfo.payMethod = ((PayDoPayResult) object).payMethod;
                paySecureInfo.secureType = "jhmsecure";
                paySecureInfo.payToken = getPayToken();
                doPayConfirm(paySecureInfo);
            }
        }
    }

    private void payByTk0(Object object) {
        if (object != null && (object instanceof PayDoPayResult)) {
            // This channel needs extra rather than confirmData. An empty extra sends nothing.
            String extra = ((PayDoPayResult) object).extra;
            if (!StringUtils.isEmpty(extra)) {
                PaySecureInfo paySecureInfo = new PaySecureInfo();
                paySecureInfo.cookie = getCookie();
                paySecureInfo.extra = extra;
                paySecureInfo.payMethod = ((PayDoPayResult) object).payMethod;
                paySecureInfo.secureType = "tk0";
                paySecureInfo.payToken = getPayToken();
                doPayConfirm(paySecureInfo);
            }
        }
    }

    private void payByVip0(Object object) {
        if (object != null && (object instanceof PayDoPayResult)) {
            PayDoPayResult vipresult = (PayDoPayResult) object;
            // confirmData is not checked for emptiness here, so the confirm request goes out even
            // when confirmData is empty.
            if (vipresult != null) {
                PaySecureInfo paySecureInfo = new PaySecureInfo();
                paySecureInfo.cookie = getCookie();
                paySecureInfo.confirmData = vipresult.confirmData;
                paySecureInfo.payMethod = ((PayDoPayResult) object).payMethod;
                paySecureInfo.secureType = "vip0";
                paySecureInfo.payToken = getPayToken();
                doPayConfirm(paySecureInfo);
            }
        }
    }

    private void openAliSignUrl(Object object) {
        // An empty URL gives 10001. If Alipay is installed, the URL is opened with a VIEW intent;
        // otherwise 10015 is sent.
        String signUrl = ((PayDoPayResult) object).payContent;
        if (StringUtils.isEmpty(signUrl)) {
            sendMessage(10001, object);
        } else if (isAlipayInstalled(this.appContext)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(signUrl));
            intent.setFlags(268435456);
            // The activity is started from the application context, not from the activity.
            this.appContext.startActivity(intent);
        } else {
            sendMessage(10015, object);
        }
    }

    private void payByBaiduWallet(Object object) {
        String orderInfo = ((PayDoPayResult) object).payContent;
        // An empty payContent sends nothing. Otherwise the SDK is started with the activity, and
        // BaiduPayCallback receives the outcome.
        if (!StringUtils.isEmpty(orderInfo)) {
            BaiduWallet.getInstance().doPay(this.activity, orderInfo, new BaiduPayCallback(this));
        }
    }

    private void notifyBaiduPayUnavailable(Object object) {
        // Method code 48 only reports 10009; no payment is started for it.
        sendMessage(10009, object);
    }

    /**
     * Routes on payMethod, for example "49" to Alipay, "64" or "55" to WeChat, and "72" or "73" to
     * the card notice 10014. Unknown codes do nothing. Any exception from a branch, including a
     * null dopayResult, gives 10007 with no payload.
     */
    void switchPayMethod(PayDoPayResult dopayResult) {
        try {
            String key = dopayResult.payMethod;
            if ("49".equals(key)) {
                Logger.log("QYPayController", " 2: in switchPayMethod.....ali..........");
                payByAlipay(dopayResult);
            } else if ("64".equals(key) || "55".equals(key)) {
                Logger.log("QYPayController", " 2: in switchPayMethod.....wx..........");
                payByWeChat(dopayResult);
            } else if ("48".equals(key)) {
                Logger.log("QYPayController", " 2: in switchPayMethod.....baidu..........");
                notifyBaiduPayUnavailable(dopayResult);
            } else if ("70".equals(key)) {
                Logger.log("QYPayController", " 2: in switchPayMethod.....sm..........");
                payBySm(dopayResult);
            } else if ("6".equals(key)) {
                Logger.log("QYPayController", " 2: in switchPayMethod.....expc..........");
                payByExpc(dopayResult);
            } else if ("101".equals(key)) {
                Logger.log("QYPayController", " 2: in switchPayMethod.....tk0..........");
                payByTk0(dopayResult);
            } else if ("33".equals(key)) {
                Logger.log("QYPayController", " 2: in switchPayMethod.....vip0..........");
                payByVip0(dopayResult);
            } else if ("65".equals(key)) {
                Logger.log("QYPayController", " 2: in doPayMethodWeiXinSign.....wx sign..........");
                payByWeChatSign(dopayResult);
            } else if ("84".equals(key)) {
                Logger.log("QYPayController", " 2: in doPayMethodaliSign.....ali sign..........");
                openAliSignUrl(dopayResult);
            } else if ("78".equals(key)) {
                Logger.log("QYPayController", " 2: in switchPayMethod.....baidu sdk..........");
                payByBaiduWallet(dopayResult);
            } else if ("72".equals(key)) {
                Logger.log("QYPayController", " 2: in switchPayMethod.....TW CREDIT CARD PAY..........");
                notifyTwCardPay(dopayResult);
            } else if ("73".equals(key)) {
                Logger.log("QYPayController", " 2: in switchPayMethod.....TW TEL SMALL ACCOUNT..........");
                notifyTwCardPay(dopayResult);
            }
        } catch (Exception e) {
            sendMessage(10007, null);
            e.printStackTrace();
        }
    }

    public String getSignUrl() {
        // Returns the stored result's confirmData, or "" when there is no result or confirmData is
        // empty. It never returns null.
        if (getPayResult() == null || StringUtils.isEmpty(getPayResult().confirmData)) {
            return "";
        }
        return getPayResult().confirmData;
    }

    public PayDoPayResult getPayResult() {
        return payResult;
    }

    void setPayResult(PayDoPayResult result) {
        payResult = result;
    }

    /**
     * Gives "" both when no result is stored and when the token is empty. getPayExtra and
     * getPayMethod follow the same pattern for their fields.
     */
    public String getPayToken() {
        String str = "";
        if (getPayResult() != null) {
            if (!StringUtils.isEmpty(getPayResult().payToken)) {
                str = getPayResult().payToken;
            }
            return str;
        }
        return "";
    }

    public String getPayExtra() {
        String str = "";
        if (getPayResult() != null) {
            if (!StringUtils.isEmpty(getPayResult().extra)) {
                str = getPayResult().extra;
            }
            return str;
        }
        return "";
    }

    public String getPayMethod() {
        String str = "";
        if (getPayResult() != null) {
            if (!StringUtils.isEmpty(getPayResult().payMethod)) {
                str = getPayResult().payMethod;
            }
            return str;
        }
        return "";
    }

    public void startPayCheck() {
        // The check runnable is posted 3000 ms later on the caller's looper, with param 1.
        sendDelayed(3000, 1);
    }

    public void stopPayCheck() {
        // Stopping is also delayed by 3000 ms, so a check already running keeps going until then.
        sendDelayed(3000, 2);
    }

    public String getPayData() {
        // The pay data is the stored result's extData; with no result, it is an empty string.
        if (getPayResult() != null) {
            return getPayResult().extData;
        }
        return "";
    }

    public void doPayConfirm(PaySecureInfo paySecureInfo) {
        // With no network, code 10005 is sent and no request is made. A null paySecureInfo does
        // nothing.
        if (isNetworkOff(this.appContext)) {
            sendMessage(10005, null);
            return;
        }
        if (paySecureInfo != null) {
            Logger.log("QYPayController", " 3: in doPayConfirm....." + paySecureInfo.toString());
            BaseIfaceDataTask task = new SecurePayTask();
            // Both timeout values are set to 20000 ms for the confirm request.
            task.setTimeout(20000, 20000);
            // The eleven values are positional: cookie, requestParam2, requestParam3, payData,
            // secureType, payMethod, confirmData, requestParam8, requestParam9, payToken, extra.
            // SecurePayCallback also receives the info that was sent.
            task.todo(this.appContext, "QYPayController", new SecurePayCallback(this, paySecureInfo), paySecureInfo.cookie, paySecureInfo.requestParam2, paySecureInfo.requestParam3, paySecureInfo.payData, paySecureInfo.secureType, paySecureInfo.payMethod, paySecureInfo.confirmData, paySecureInfo.requestParam8, paySecureInfo.requestParam9, paySecureInfo.payToken, paySecureInfo.extra);
        }
    }

    public void doPayAction(PayActionInfo payActionInfo) {
        if (isNetworkOff(this.appContext)) {
            sendMessage(10005, null);
            return;
        }
        if (payActionInfo != null) {
            Logger.log("QYPayController", " 1: in dopayaction.....");
            // Clearing the stored result first means every getter returns "" until the new
            // response is stored.
            setPayResult((PayDoPayResult) null);
            BaseIfaceDataTask task = new PayDoPayTask();
            // requestParam1 through requestParam22 are passed by position in numeric order, so
            // that order must not change.
            task.todo(this.appContext, "QYPayController", new DoPayCallback(this), payActionInfo.requestParam1, payActionInfo.requestParam2, payActionInfo.requestParam3, payActionInfo.requestParam4, payActionInfo.requestParam5, payActionInfo.requestParam6, payActionInfo.requestParam7, payActionInfo.requestParam8, payActionInfo.requestParam9, payActionInfo.requestParam10, payActionInfo.requestParam11, payActionInfo.requestParam12, payActionInfo.requestParam13, payActionInfo.requestParam14, payActionInfo.requestParam15, payActionInfo.requestParam16, payActionInfo.requestParam17, payActionInfo.requestParam18, payActionInfo.requestParam19, payActionInfo.requestParam20, payActionInfo.requestParam21, payActionInfo.requestParam22);
        }
    }
}

/*
 * A cancel sends 10001 with the controller's pay result. Any other state builds a PaySecureInfo of
 * type bdsecure from the controller's cookie, method, token and extra, and passes it to
 * doPayConfirm.
 */
package org.velreren.android.video.pay.wallet;

import com.baidu.android.pay.PayCallBack;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.video.pay.params.PaySecureInfo;

/**
 * Result of the Baidu wallet: whatever the wallet reports, the order is confirmed with the pay
 * server (bdsecure), which decides whether it is paid.
 */
class BaiduPayCallback implements PayCallBack {

    private final QYPayController controller;

    BaiduPayCallback(QYPayController controller) {
        this.controller = controller;
    }

    @Override
    public void onPayResult(int stateCode, String payDesc) {
        Logger.log("QYPayController", "baidu wallet result: " + stateCode + " " + payDesc);
        // Only a cancel skips the server; success and failure states are both confirmed.
        if (stateCode == PayCallBack.STATE_CANCEL) {
            controller.sendMessage(10001, controller.getPayResult());
            return;
        }
        // The fields not set here keep their empty-string defaults.
        PaySecureInfo paySecureInfo = new PaySecureInfo();
        paySecureInfo.cookie = controller.getCookie();
        paySecureInfo.payMethod = controller.getPayMethod();
        paySecureInfo.secureType = "bdsecure";
        paySecureInfo.payToken = controller.getPayToken();
        paySecureInfo.extra = controller.getPayExtra();
        controller.doPayConfirm(paySecureInfo);
    }

    @Override
    public boolean isHideLoadingDialog() {
        // Returning true is what the wallet library's isHideLoadingDialog callback asks for, and
        // the bind callbacks in this package return the same.
        return true;
    }
}

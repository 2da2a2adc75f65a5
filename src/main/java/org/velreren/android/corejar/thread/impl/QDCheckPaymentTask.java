/*
 * Builds the payment-status query on the pay host from four caller values, adds the client version
 * and qyid, and logs the URL. The reply then goes through QDPayTaskParser.parse from paras, so
 * callers get a QDPayResult or null.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.QYPayConstants;
import org.velreren.basecore.utils.StringUtils;

/**
 * Asks the QiDou pay service whether an order is paid. Arguments: 0 orderId, 1 type, 2 account
 * type, 3 token (P00001). The reply is a QDPayResult (payStatus "1" when paid).
 */
public class QDCheckPaymentTask extends BaseIfaceDataTask {

    @Override
    protected int getMethod() {
        return 0;
    }

    @Override
    protected String getUrl(Context context, Object... objects) {
        // When isEmptyArray rejects the arguments against a count of four, the URL is empty and no
        // query is built.
        if (StringUtils.isEmptyArray(objects, 4)) {
            return "";
        }
        // Each caller value is URL-encoded in a fixed order, so index i must match its name. The
        // version and qyid values are appended without encoding.
        String url = new StringBuilder(QYPayConstants.PAY_HOST).append("qd/checkPayment?")
                .append("orderId=").append(StringUtils.encoding(String.valueOf(objects[0])))
                .append("&type=").append(StringUtils.encoding(String.valueOf(objects[1])))
                .append("&accountType=").append(StringUtils.encoding(String.valueOf(objects[2])))
                .append("&P00001=").append(StringUtils.encoding(String.valueOf(objects[3])))
                .append("&version=").append(QYVideoLib.getClientVersion(context))
                .append("&qyid=").append(QYVideoLib.getQiyiId())
                .toString();
        Logger.log("ad_log", "IfaceQDCheckPayMentTask", "requestUrl = " + url);
        return url;
    }

    @Override
    public Object paras(Context context, Object result) {
        // Gives null for a non-String, empty or unparsable reply, and a QDPayResult otherwise.
        return QDPayTaskParser.parse(result);
    }
}

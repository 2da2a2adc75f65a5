/*
 * Builds the phone-bill order URL on the pay host from five caller values, adds the client version
 * and qyid, and logs the URL. paras hands the reply to QDPayTaskParser, which gives a QDPayResult
 * or null.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.QYPayConstants;
import org.velreren.basecore.utils.StringUtils;

/**
 * Orders QiDou paid by phone bill. Arguments: 0 phone, 1 productId, 2 bizId, 3 password, 4 token
 * (P00001). The reply is a QDPayResult.
 */
public class QDMobilePayTask extends BaseIfaceDataTask {

    @Override
    protected int getMethod() {
        return 0;
    }

    @Override
    protected String getUrl(Context context, Object... objects) {
        // When isEmptyArray rejects the arguments against a count of five, the URL is empty
        // instead of a query with missing fields.
        if (StringUtils.isEmptyArray(objects, 5)) {
            return "";
        }
        // Values are encoded in a fixed order, so swapping arguments sends one under the other's
        // name. For example, objects[3] always goes out as password and objects[4] as P00001.
        String url = new StringBuilder(QYPayConstants.PAY_HOST).append("qd/mobilePay?")
                .append("mobile=").append(StringUtils.encoding(String.valueOf(objects[0])))
                .append("&pid=").append(StringUtils.encoding(String.valueOf(objects[1])))
                .append("&bizId=").append(StringUtils.encoding(String.valueOf(objects[2])))
                .append("&password=").append(StringUtils.encoding(String.valueOf(objects[3])))
                .append("&P00001=").append(StringUtils.encoding(String.valueOf(objects[4])))
                .append("&version=").append(QYVideoLib.getClientVersion(context))
                .append("&qyid=").append(QYVideoLib.getQiyiId())
                .toString();
        Logger.log("ad_log", "IfaceQDMobilePayTask", "requestUrl = " + url);
        return url;
    }

    @Override
    public Object paras(Context context, Object result) {
        // This is the same parser the status check uses, so both tasks give the same result type.
        return QDPayTaskParser.parse(result);
    }
}

/*
 * Builds the request URL for a coupon call and parses the JSON reply into a Coupon. getUrl turns
 * the device IMEI, the client version and up to six positional caller arguments into a query
 * string. paras reads the reply text on its own. The two methods share no state, so the argument
 * order in getUrl is the only contract callers must keep.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.deliver.DeliverHelper;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.Coupon;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class CouponExchangeTask extends BaseIfaceDataTask {
    /**
     * Returns method code 0, the same value the other two tasks alongside this one return.
     */
    @Override
    protected int getMethod() {
        return 0;
    }

    @Override
    protected String getUrl(Context context, Object... objects) {
        // The whole URL is abandoned with an empty string when StringUtils.isEmptyArray(objects,
        // 5) holds. Each later slot k is guarded the same way with k+1, and writes an empty value
        // instead of reading past the array.
        if (StringUtils.isEmptyArray(objects, 5)) {
            return "";
        }
        String platform;
        // The platform parameter is one of two fixed strings, chosen only by DeliverHelper.isQiyi,
        // and is sent unchanged.
        if (DeliverHelper.isQiyi(context)) {
            platform = "bb136ff4276771f3";
        } else {
            platform = "8ba4236a8d9dfb4e";
        }
        // Slots map to keys by position: objects[0] couponCode, [1] pid, [2] amount, [3] vdCoupon,
        // [4] P00001, [5] gphone. Reordering the arguments silently sends values under the wrong
        // keys. Only the IMEI passes through StringUtils.encoding; the other values are appended
        // as their toString text.
        StringBuffer strB =
            new StringBuffer(ApiHost.getCouponHost()).append("readCoupon.action").append("?").append("id").append("=").append(StringUtils.encoding(Utility.getIMEI(context))).append("&")
            .append("platform").append("=").append(platform).append("&").append("version").append("=").append(QYVideoLib.getClientVersion(context))
            .append("&").append("couponCode").append("=").append(StringUtils.isEmptyArray(objects, 1) ? "" : objects[0]).append("&")
            .append("pid").append("=").append(StringUtils.isEmptyArray(objects, 2) ? "" : objects[1]).append("&").append("amount").append("=")
            .append(StringUtils.isEmptyArray(objects, 3) ? "" : objects[2]).append("&").append("vdCoupon").append("=").append(StringUtils.isEmptyArray(objects, 4) ? "" : objects[3])
            .append("&").append("P00001").append("=").append(StringUtils.isEmptyArray(objects, 5) ? "" : objects[4]).append("&").append("gphone").append("=")
            .append(StringUtils.isEmptyArray(objects, 6) ? "" : objects[5]);

        String requestUrl = strB.toString();
        Logger.log("ad_log", "IfacePayCouponExchangeTask", "requestUrl = " + requestUrl);
        return requestUrl;
    }

    @Override
    public Object paras(Context context, Object result) {
        // The cast sits before the try, so a result that is not a String throws ClassCastException
        // to the caller rather than returning null.
        String jsonresult = (String) result;
        if (StringUtils.isEmpty(jsonresult)) {
            return null;
        }
        Logger.log("ad_log", "IfacePayCouponExchangeTask", "result = " + jsonresult);
        JSONObject jsonObj1;
        try {
            jsonObj1 = new JSONObject(jsonresult);
            if (jsonObj1 != null) {
                // Fields inside data fill the coupon only when data is present. code and msg come
                // from the top level, so a reply without data still yields a Coupon carrying the
                // server's code and message.
                JSONObject dataObj = readObj(jsonObj1, "data");
                Coupon coupon = new Coupon();
                if (dataObj != null) {
                    coupon.setUsable(readString(dataObj, "usable"));
                    coupon.setKey(readString(dataObj, "key"));
                    coupon.setFee(readInt(dataObj, "fee"));
                    coupon.setName(readString(dataObj, "name"));
                    coupon.setConditionDes(readString(dataObj, "conditionDes"));
                    coupon.setDeadline(readString(dataObj, "deadline"));
                    coupon.setDeadlineTime(readLong(dataObj, "deadlineTime"));
                }
                coupon.setCode(readString(jsonObj1, "code"));
                coupon.setMsg(readString(jsonObj1, "msg"));
                return coupon;
            }
            return null;
        } catch (Exception e) {
            jsonObj1 = null;
            e.printStackTrace();
        }
        return jsonObj1;
    }
}

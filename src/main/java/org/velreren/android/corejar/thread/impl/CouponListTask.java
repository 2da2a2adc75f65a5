/*
 * Requests the list of a user's coupons and parses the JSON reply into a CouponList. getUrl
 * combines the phone key, the IMEI, the MAC address, the OpenUDID, the client version and the
 * QYVideoLib qiyi id with four positional arguments. paras walks the couponInfo array inside data
 * and builds one Coupon per entry, with an explicit default for every field.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.common.PlatformType;
import org.velreren.android.corejar.deliver.DeliverHelper;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.Coupon;
import org.velreren.android.corejar.model.CouponList;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class CouponListTask extends BaseIfaceDataTask {
    /**
     * Returns method code 0, matching the other tasks.
     */
    @Override
    protected int getMethod() {
        return 0;
    }

    @Override
    protected String getUrl(Context context, Object... objects) {
        // Returns an empty URL when StringUtils.isEmptyArray(objects, 4) holds. Slots are then
        // read through the same per-index guard as in the exchange task.
        if (StringUtils.isEmptyArray(objects, 4)) {
            return "";
        }
        String platform;
        if (DeliverHelper.isQiyi(context)) {
            platform = "bb136ff4276771f3";
        } else {
            platform = "8ba4236a8d9dfb4e";
        }
        // Positional mapping: objects[0] type, [1] pid, [2] amount, [3] P00001. api_platform is
        // GPhone only when the QYVideoLib platform type is PlatformType.GPHONE, and GPad for any
        // other type. Only the IMEI is passed through StringUtils.encoding.
        StringBuffer strB =
            new StringBuffer(ApiHost.getCouponHost()).append("searchUserAllCoupons.action").append("?").append("key").append("=").append(QYVideoLib.param_mkey_phone).append("&").append("id")
            .append("=").append(StringUtils.encoding(Utility.getIMEI(context))).append("&").append("version").append("=").append(
                    QYVideoLib.getClientVersion(context)).append("&").append("uniqid").append("=").append(Utility.getMacAddress(context)).append("&")
            .append("openudid").append("=").append(QYVideoLib.getOpenUDID()).append("&").append("type").append("=")
            .append(StringUtils.isEmptyArray(objects, 1) ? "" : objects[0]).append("&").append("pid").append("=").append(
                    StringUtils.isEmptyArray(objects, 2) ? "" : objects[1]).append("&").append("amount").append("=").append(
                    StringUtils.isEmptyArray(objects, 3) ? "" : objects[2]).append("&").append("P00001").append("=").append(
                    StringUtils.isEmptyArray(objects, 4) ? "" : objects[3]).append("&").append("platform").append("=").append(platform).append("&").append(
                    "api_platform").append("=").append(
                    QYVideoLib.getInstance().getPlatformType() == PlatformType.GPHONE ? "GPhone" : "GPad").append("&").append("qyid").append("=").append(
                    QYVideoLib.getQiyiId());

        String requestUrl = strB.toString();
        Logger.log("ad_log", "IfacePayCouponTask", "requestUrl = " + requestUrl);
        return requestUrl;
    }

    @Override
    public Object paras(Context context, Object result) {
        int i = 0;
        String jsonresult = (String) result;
        // The reply is logged before the emptiness check, so null or empty replies also appear in
        // the log.
        Logger.log("ad_log", "IfacePayCouponTask", "result = " + jsonresult);
        if (StringUtils.isEmpty(jsonresult)) {
            return null;
        }
        JSONObject jsonObj1;
        try {
            jsonObj1 = new JSONObject(jsonresult);
            if (jsonObj1 != null) {
                JSONObject jodata = readObj(jsonObj1, "data");
                CouponList couponList = new CouponList();
                // Unlike the exchange task, code and message are read from inside data rather than
                // from the top level. When message is empty, the msg key is used instead.
                if (jodata != null) {
                    couponList.code = readString(jodata, "code");
                    couponList.message = readString(jodata, "message");
                    if (StringUtils.isEmpty(couponList.message)) {
                        couponList.message = readString(jodata, "msg");
                    }
                    JSONArray argCoupons = readArr(jodata, "couponInfo");
                    // The coupons list is created only when couponInfo has at least one entry. A
                    // missing or empty array leaves the field as CouponList initialises it, so
                    // callers must handle that case.
                    if (!(argCoupons == null || argCoupons.length() <= 0)) {
                        couponList.coupons = new ArrayList<>();
                        while (i < argCoupons.length()) {
                            // getJSONObject throws JSONException when an entry is not an object.
                            // The catch then discards the whole list and returns null instead of
                            // skipping that entry. For example, [{"fee":5}, 3] parses the first
                            // coupon and then fails on index 1.
                            JSONObject jo = argCoupons.getJSONObject(i);
                            Coupon coupon = new Coupon();
                            if (jo != null) {
                                // Missing keys give an empty string for text fields, 0 for fee and
                                // 0L for deadlineTime, so every coupon in the list has all fields
                                // set.
                                coupon.setConditionDes(readString(jo, "conditionDes", ""));
                                coupon.setDeadline(readString(jo, "deadline", ""));
                                coupon.setFee(readInt(jo, "fee", 0));
                                coupon.setKey(readString(jo, "key", ""));
                                coupon.setName(readString(jo, "name", ""));
                                coupon.setUsable(readString(jo, "usable", ""));
                                coupon.setDeadlineTime(readLong(jo, "deadlineTime", 0L));
                                couponList.coupons.add(coupon);
                            }
                            i++;
                        }
                    }
                }
                // Returned even when data is absent, as a CouponList with nothing filled in.
                return couponList;
            }
            return null;
        } catch (Exception e) {
            jsonObj1 = null;
            e.printStackTrace();
        }
        return jsonObj1;
    }
}

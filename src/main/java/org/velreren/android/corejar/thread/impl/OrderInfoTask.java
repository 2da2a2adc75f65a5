/*
 * Builds the pay-service GET url for a VIP order and parses the nested answer into an OrderInfo
 * holding its plans and each plan's pay items. getUrl fills the ten positional arguments through
 * at, so every parameter name is sent even when its argument is missing. It also adds the key,
 * device id, version, openudid, type, api_platform and qyid fields. paras fills the header fields
 * first and returns the partly filled order as soon as result or data is absent.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.PlatformType;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.OrderInfo;
import org.velreren.android.corejar.model.PayItem;
import org.velreren.android.corejar.model.PayPlan;
import org.velreren.android.corejar.utils.QYPayConstants;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

/**
 * Requests the VIP order (plans and pay methods) from the pay service. Arguments by position:
 * 0 serviceCode, 1 apiKey, 2 amount, 3 P00001, 4 uid, 5 aid, 6 fc, 7 fr, 8 expCard, 9 payAutoRenew.
 */
public class OrderInfoTask extends BaseIfaceDataTask {

    @Override
    protected int getMethod() {
        return 0;
    }

    /**
     * at returns an empty string for a position isEmptyArray reports missing, so that name is sent
     * with no value. An argument that is present but null is appended by StringBuffer as the text
     * "null".
     */
    private static Object at(Object[] objects, int index) {
        return StringUtils.isEmptyArray(objects, index + 1) ? "" : objects[index];
    }

    @Override
    protected String getUrl(Context context, Object... objects) {
        // Too few arguments give an empty url, which IfaceAsyncTask treats as no request and
        // reports to onNetWorkException with null.
        if (StringUtils.isEmptyArray(objects, 2)) {
            return "";
        }
        // Only the device id and expCard go through StringUtils.encoding; the other arguments are
        // appended as they are. api_platform is "GPhone" only for the GPHONE platform type and
        // "GPad" for any other.
        StringBuffer strB = new StringBuffer(QYPayConstants.PAY_HOST).append("orderInfo").append("?")
                .append("key").append("=").append(QYVideoLib.param_mkey_phone).append("&")
                .append("id").append("=").append(StringUtils.encoding(Utility.getIMEI(context))).append("&")
                .append("version").append("=").append(QYVideoLib.getClientVersion(context)).append("&")
                .append("openudid").append("=").append(QYVideoLib.getOpenUDID()).append("&")
                .append("serviceCode").append("=").append(at(objects, 0)).append("&")
                .append("platform").append("=").append(at(objects, 1)).append("&")
                .append("amount").append("=").append(at(objects, 2)).append("&")
                .append("P00001").append("=").append(at(objects, 3)).append("&")
                .append("uid").append("=").append(at(objects, 4)).append("&")
                .append("aid").append("=").append(at(objects, 5)).append("&")
                .append("fc").append("=").append(at(objects, 6)).append("&")
                .append("fr").append("=").append(at(objects, 7)).append("&")
                .append("expCard").append("=").append(StringUtils.encoding(String.valueOf(at(objects, 8)))).append("&")
                .append("payAutoRenew").append("=").append(at(objects, 9)).append("&")
                .append("type=json").append("&")
                .append("api_platform").append("=")
                .append(QYVideoLib.getInstance().getPlatformType() == PlatformType.GPHONE ? "GPhone" : "GPad").append("&")
                .append("qyid").append("=").append(QYVideoLib.getQiyiId());
        String requestUrl = strB.toString();
        Logger.log("ad_log", "IfaceOrderInfoTask", "requestUrl = " + requestUrl);
        return requestUrl;
    }

    /**
     * Builds one pay method. Missing numbers default to 0 and missing texts to empty strings.
     * ownerIndex links the item to its plan and is stored as text: planIndex 2 gives ownerIndexId
     * "2".
     */
    private PayItem parsePayItem(JSONObject jo, int ownerIndex) {
        PayItem item = new PayItem();
        item.sort = jo.optInt("sort", 0);
        item.price = jo.optInt("price", 0);
        item.name = jo.optString("name", "");
        item.payType = jo.optString("payType", "");
        item.description = jo.optString("description", "");
        item.promotion = jo.optString("promotion", "");
        item.defaultFlag = jo.optString("defaultFlag", "");
        item.autoRenewFlag = jo.optString("autoRenewFlag", "");
        item.autoRenewDefaultFlag = jo.optString("autoRenewDefaultFlag", "");
        item.autoRenewText = jo.optString("autoRenewText", "");
        item.recommend = jo.optString("recommend", "");
        item.ownerIndexId = String.valueOf(ownerIndex);
        return item;
    }

    @Override
    public Object paras(Context context, Object result) {
        String jsonresult = (String) result;
        Logger.log("ad_log", "IfaceOrderInfoTask", "result = " + jsonresult);
        if (StringUtils.isEmpty(jsonresult)) {
            return null;
        }
        try {
            // Malformed JSON ends in the catch and returns null. An answer without result still
            // gives an order that holds only respCode and reason.
            JSONObject response = readObj(new JSONObject(jsonresult), "response");
            JSONObject header = readObj(response, "header");
            OrderInfo order = new OrderInfo();
            order.respCode = readString(header, "respcode", "");
            order.reason = readString(header, "reason", "");
            JSONObject res = readObj(response, "result");
            // Returning early keeps the header values readable when result or data is absent, but
            // plans is then never assigned here.
            if (res == null) {
                return order;
            }
            order.code = readString(res, "code", "");
            order.message = readString(res, "message", "");
            JSONObject data = readObj(res, "data");
            if (data == null) {
                return order;
            }
            order.orderId = data.optString("orderId", "");
            order.serviceCode = data.optString("serviceCode", "");
            order.pid = data.optString("pid", "");
            order.payTypeCode = data.optString("payTypeCode", "");
            order.hideAutoRenew = data.optString("hideAutoRenew", "");
            JSONArray plans = readArr(data, "plans");
            // plans is set to an empty list before the loop, so a data object without plans gives
            // an empty list.
            order.plans = new ArrayList<PayPlan>();
            if (plans != null) {
                for (int i = 0; i < plans.length(); i++) {
                    JSONObject jp = plans.optJSONObject(i);
                    // Entries that are not objects are skipped, but i still counts them. In [x,
                    // {...}] the object gets planIndex 1 by default.
                    if (jp == null) {
                        continue;
                    }
                    PayPlan plan = new PayPlan();
                    plan.price = jp.optInt("price", 0);
                    plan.amount = jp.optInt("amount", 0);
                    plan.unit = jp.optString("unit", "");
                    plan.title = jp.optString("title", "");
                    plan.defaultFlag = jp.optString("defaultFlag", "");
                    plan.tagFlag = jp.optString("tagFlag", "");
                    plan.payAutoRenew = jp.optString("payAutoRenew", "");
                    plan.couponKey = jp.optString("couponKey", "");
                    plan.planType = jp.optInt("planType", 0);
                    // Falls back to the array position i when the plan has no planIndex of its
                    // own.
                    plan.planIndex = jp.optInt("planIndex", i);
                    plan.payItems = new ArrayList<PayItem>();
                    JSONArray items = readArr(jp, "payTypes");
                    if (items != null) {
                        for (int j = 0; j < items.length(); j++) {
                            JSONObject ji = items.optJSONObject(j);
                            if (ji != null) {
                                // Each item takes the plan's planIndex rather than i, so a
                                // planIndex sent by the server decides ownerIndexId.
                                plan.payItems.add(parsePayItem(ji, plan.planIndex));
                            }
                        }
                    }
                    order.plans.add(plan);
                }
            }
            return order;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

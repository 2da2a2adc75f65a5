/*
 * Builds the pre-payment request and parses the reply into a BeforePayResult. The result describes
 * what is being bought and which payment methods may be offered. getUrl sends device identifiers
 * and eleven positional arguments. paras reads the response header, then picks a product model and
 * an allowed pay-type list from the order's serviceCode and type, and keeps only those payType
 * entries whose payType is in that list. The list chosen in the order step links the two stages:
 * when no branch matches it stays null, and every pay item is filtered out.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.PlatformType;
import org.velreren.android.corejar.deliver.DeliverHelper;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.BeforePayResult;
import org.velreren.android.corejar.model.PayItem;
import org.velreren.android.corejar.model.Product;
import org.velreren.android.corejar.model.ShippingProduct;
import org.velreren.android.corejar.model.TicketOrder;
import org.velreren.android.corejar.utils.QYPayConstants;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class PayBeforePayTask extends BaseIfaceDataTask {
    /**
     * Missing keys give 0 for sort and price and an empty string for every text field. A null
     * object returns null, which paras never adds.
     */
    private PayItem parsePayItem(JSONObject jo) {
        if (jo != null) {
            PayItem item = new PayItem();
            item.sort = jo.optInt("sort", 0);
            item.price = jo.optInt("price", 0);
            item.promotion = jo.optString("promotion", "");
            item.payAutoRenew = jo.optString("payAutoRenew", "");
            item.autoRenew = jo.optString("autoRenew", "");
            item.autoRenewTip = jo.optString("autoRenewTip", "");
            item.description = jo.optString("description", "");
            item.name = jo.optString("name", "");
            item.payType = jo.optString("payType", "");
            item.recommend = jo.optString("recommend", "");
            return item;
        }
        return null;
    }

    // true if value is one of the allowed pay types
    private boolean containsValue(String value, String[] payTypes) {
        // An empty value never matches, and a null or empty payTypes rejects everything. The loop
        // keeps scanning after a hit, so only presence matters: value "X" with {"A", "X"} gives
        // true, and with {"A"} gives false.
        if (StringUtils.isEmpty(value) || payTypes == null || payTypes.length == 0) {
            return false;
        }
        boolean found = false;
        for (String type : payTypes) {
            if (type.equals(value)) {
                found = true;
            }
        }
        return found;
    }

    /**
     * Maps one order object to a TicketOrder. Every key has a default, so an object missing all
     * keys still yields an order with empty strings and zeros.
     */
    private TicketOrder parseTicketOrder(JSONObject ot) {
        if (ot != null) {
            TicketOrder order = new TicketOrder();
            order.movieId = ot.optString("movieId", "");
            order.phone = ot.optString("phone", "");
            order.serverDate = ot.optString("serverDate", "");
            // completeDate is read from the key complateDate, and payOutTimeTips further down from
            // payOuttimeTips. Renaming the fields must leave these JSON keys exactly as written.
            order.completeDate = ot.optString("complateDate", "");
            order.totalPrice = ot.optInt("totalPrice", 0);
            order.count = ot.optInt("count", 0);
            order.cinemaName = ot.optString("cinemaName", "");
            order.status = ot.optString("status", "");
            order.movieName = ot.optString("movieName", "");
            order.startTime = ot.optString("startTime", "");
            order.thirdName = ot.optString("thirdName", "");
            order.time = ot.optLong("time", 0L);
            order.pwd = ot.optString("pwd", "");
            order.price = ot.optInt("price", 0);
            order.ticketId = ot.optString("ticketId", "");
            order.poster = ot.optString("poster", "");
            order.seats = ot.optString("seats", "");
            order.orderId = ot.optString("orderId", "");
            order.week = ot.optString("week", "");
            order.amount = ot.optString("amount", "");
            order.cinemaId = ot.optString("cinemaId", "");
            order.localPrice = ot.optInt("localPrice", 0);
            order.beforePayTips = ot.optString("beforePayTips", "");
            order.payOutTimeTips = ot.optString("payOuttimeTips", "");
            order.pid = ot.optString("pid", "");
            order.serviceCode = ot.optString("serviceCode", "");
            order.pic = ot.optString("pic", "");
            order.isCouponVisible = ot.optBoolean("isCouponVisible", false);
            // needToPay defaults to true, unlike isCouponVisible, so an order that omits the key
            // is treated as needing payment.
            order.needToPay = ot.optBoolean("needToPay", true);
            order.couponNotice = ot.optString("couponNotice", "");
            order.expCard = ot.optString("expCard", "");
            order.couponNum = ot.optInt("couponNum", 0);
            order.couponType = ot.optString("couponType", "");
            order.couponName = ot.optString("couponName", "");
            // isPayBack goes through the base readBoolean helper with an explicit false default,
            // rather than optBoolean like the other flags.
            order.isPayBack = readBoolean(ot, "isPayBack", false);
            return order;
        }
        return null;
    }

    /**
     * Receives the order's data object itself, so product fields sit beside serviceCode and type
     * in the same JSON object.
     */
    private Product parseProduct(JSONObject produt) {
        if (produt != null) {
            Product ps = new Product();
            ps.amount = produt.optInt("amount", 0);
            ps.unit = produt.optString("unit", "");
            ps.platform = produt.optString("platform", "");
            ps.price = produt.optInt("price", 0);
            ps.name = produt.optString("name", "");
            ps.serviceCode = produt.optString("serviceCode", "");
            ps.promotion = produt.optString("promotion", "");
            ps.originPrice = produt.optInt("originPrice", 0);
            ps.type = produt.optString("type", "");
            ps.period = produt.optString("period", "");
            ps.productDesc = produt.optString("productDesc", "");
            ps.pid = produt.optString("pid", "");
            ps.pic = produt.optString("pic", "");
            // The coupon-related fields use the base read helpers with explicit defaults instead
            // of opt calls. A product without coupon info therefore gets couponFee 0 and an empty
            // couponCode.
            ps.couponFee = readInt(produt, "couponFee", 0);
            ps.couponCode = readString(produt, "couponCode", "");
            ps.usableNum = readInt(produt, "usableNum", 0);
            ps.couponDes = readString(produt, "couponDes", "");
            ps.needPayFee = readInt(produt, "needPayFee", 0);
            ps.errorCouponDes = readString(produt, "errorCouponDes", "");
            ps.authKey = readString(produt, "authKey", "");
            return ps;
        }
        return null;
    }

    /**
     * Reads the same basic product keys as parseProduct, plus postFee and without the coupon
     * fields.
     */
    private ShippingProduct parseShippingProduct(JSONObject data) {
        if (data != null) {
            ShippingProduct product = new ShippingProduct();
            product.postFee = data.optInt("postFee", 0);
            product.amount = data.optInt("amount", 0);
            product.unit = data.optString("unit", "");
            product.platform = data.optString("platform", "");
            product.price = data.optInt("price", 0);
            product.name = data.optString("name", "");
            product.serviceCode = data.optString("serviceCode", "");
            product.promotion = data.optString("promotion", "");
            product.originPrice = data.optInt("originPrice", 0);
            product.type = data.optString("type", "");
            product.period = data.optString("period", "");
            product.productDesc = data.optString("productDesc", "");
            product.pid = data.optString("pid", "");
            product.pic = data.optString("pic", "");
            return product;
        }
        return null;
    }

    /**
     * Returns method code 0, matching the other tasks.
     */
    @Override
    protected int getMethod() {
        return 0;
    }

    @Override
    protected String getUrl(Context context, Object... objects) {
        // Returns an empty URL when StringUtils.isEmptyArray(objects, 9) holds. Slots up to index
        // 10 are still read, each through its own guard.
        if (StringUtils.isEmptyArray(objects, 9)) {
            return "";
        }
        String platform;
        if (DeliverHelper.isQiyi(context)) {
            platform = "bb136ff4276771f3";
        } else {
            platform = "8ba4236a8d9dfb4e";
        }
        // Positional mapping: [0] serviceCode, [1] pid, [2] amount, [3] orderId, [4] P00001, [5]
        // uid, [6] aid, [7] fc, [8] fr, [9] expCardMovie, [10] couponCode. type=json is appended
        // as one literal pair, and api_platform follows the same GPhone/GPad rule as the coupon
        // list task.
        StringBuffer strB = new StringBuffer(QYPayConstants.PAY_HOST).append("beforePay").append("?").append("key").append("=").append(QYVideoLib.param_mkey_phone).append("&")
        .append("id").append("=").append(StringUtils.encoding(Utility.getIMEI(context))).append("&")
        .append("version").append("=").append(QYVideoLib.getClientVersion(context)).append("&")
        .append("uniqid").append("=").append(Utility.getMacAddress(context)).append("&")
        .append("openudid").append("=").append(QYVideoLib.getOpenUDID()).append("&")
        .append("serviceCode").append("=").append(StringUtils.isEmptyArray(objects, 1) ? "" : objects[0]).append("&").append("pid")
        .append("=").append(StringUtils.isEmptyArray(objects, 2) ? "" : objects[1]).append("&").append("amount").append("=")
        .append(StringUtils.isEmptyArray(objects, 3) ? "" : objects[2]).append("&").append("orderId").append("=").append(StringUtils.isEmptyArray(objects, 4) ? "" : objects[3]).append("&")
        .append("P00001").append("=").append(StringUtils.isEmptyArray(objects, 5) ? "" : objects[4]).append("&").append("uid").append("=")
        .append(StringUtils.isEmptyArray(objects, 6) ? "" : objects[5]).append("&").append("aid").append("=").append(StringUtils.isEmptyArray(objects, 7) ? "" : objects[6]).append("&")
        .append("fc").append("=").append(StringUtils.isEmptyArray(objects, 8) ? "" : objects[7]).append("&").append("fr").append("=")
        .append(StringUtils.isEmptyArray(objects, 9) ? "" : objects[8]).append("&").append("expCardMovie").append("=").append(StringUtils.isEmptyArray(objects, 10) ? "" : objects[9])
        .append("&").append("couponCode").append("=").append(StringUtils.isEmptyArray(objects, 11) ? "" : objects[10]).append("&").append("platform").append("=")
        .append(platform).append("&").append("type=json").append("&").append("api_platform").append("=").append(
                    QYVideoLib.getInstance().getPlatformType() == PlatformType.GPHONE ? "GPhone" : "GPad").append("&").append(
                    "qyid").append("=").append(QYVideoLib.getQiyiId());

        String requestUrl = strB.toString();
        Logger.log("ad_log", "IfacePayBeforePayTask", "requestUrl = " + requestUrl);
        return requestUrl;
    }

    @Override
    public Object paras(Context context, Object result) {
        String jsonresult = (String) result;
        // The reply is logged before the emptiness check, so null or empty replies also show up in
        // the log.
        Logger.log("ad_log", "IfacePayBeforePayTask", "result = " + jsonresult);
        if (StringUtils.isEmpty(jsonresult)) {
            return null;
        }
        JSONObject jsonObj1;
        try {
            jsonObj1 = new JSONObject(jsonresult);
            if (jsonObj1 != null) {
                // response holds the three parts read below: header, order and payType.
                JSONObject response = readObj(jsonObj1, "response");
                JSONObject header = readObj(response, "header");
                BeforePayResult payResult = new BeforePayResult();
                // respCode and reason default to empty strings when the header omits them.
                payResult.respCode = readString(header, "respcode", "");
                payResult.reason = readString(header, "reason", "");
                // Stays null unless one service-code branch below assigns it. In that case the
                // pay-type filter keeps no items.
                String[] payTypes = null;
                JSONObject order = readObj(response, "order");
                if (order != null) {
                    JSONObject data = readObj(order, "data");
                    if (data != null) {
                        payResult.serviceCode = data.optString("serviceCode", "");
                        payResult.type = data.optString("type", "");
                        // The first service code branches again on type. "0" and "2" both select
                        // PAYMETHODS_VIDEO_D_L, and "1" selects PAYMETHODS_VIP, all with a
                        // Product. Any other type leaves both product and payTypes unset.
                        if ("lyksc7aq36aedndk".equals(payResult.serviceCode)) {
                            if ("0".equals(payResult.type)) {
                                payTypes = QYPayConstants.PAYMETHODS_VIDEO_D_L;
                                payResult.product = parseProduct(data);
                            } else if ("1".equals(payResult.type)) {
                                payTypes = QYPayConstants.PAYMETHODS_VIP;
                                payResult.product = parseProduct(data);
                            } else if ("2".equals(payResult.type)) {
                                payTypes = QYPayConstants.PAYMETHODS_VIDEO_D_L;
                                payResult.product = parseProduct(data);
                            }
                        } else if ("8928c4e7b84d6dcc".equals(payResult.serviceCode)) {
                            payTypes = QYPayConstants.PAYMETHODS_TK;
                            payResult.ticketOrder = parseTicketOrder(data);
                        } else if ("23ab427d82434f1b".equals(payResult.serviceCode)) {
                            payTypes = QYPayConstants.PAYMETHODS_ONLINERETAILER;
                            payResult.shippingProduct = parseShippingProduct(data);
                        } else if ("ujas56adfg9sdh3d".equals(payResult.serviceCode)) {
                            payTypes = QYPayConstants.PAYMETHODS_VIDEO_EDU;
                            payResult.product = parseProduct(data);
                        }
                    }
                }
                // Pay types come from the data array inside response.payType, and are read whether
                // or not an order was found.
                JSONArray array = readArr(readObj(response, "payType"), "data");
                if (array != null) {
                    ArrayList<PayItem> payItems = new ArrayList<>();
                    // For example, data [{"payType":"A"}, {"payType":"B"}] with payTypes {"B"}
                    // yields one PayItem built from the second entry. A non-object entry makes
                    // getJSONObject throw, and the whole result becomes null.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject subObj = array.getJSONObject(i);
                        if (subObj != null) {
                            PayItem item = null;
                            if (containsValue(subObj.optString("payType", ""), payTypes)) {
                                item = parsePayItem(subObj);
                            }
                            if (item != null) {
                                payItems.add(item);
                            }
                        }
                    }
                    // Assigned only when the array exists, possibly as an empty list. Otherwise
                    // payItems is left as BeforePayResult initialises it.
                    payResult.payItems = payItems;
                }
                // Returned even when order or payType is absent, carrying just the header fields.
                return payResult;
            }
            return null;
        } catch (Exception e) {
            jsonObj1 = null;
            e.printStackTrace();
        }
        return jsonObj1;
    }
}

/*
 * Turns the raw reply text of both pay tasks into one QDPayResult. Each key can have two
 * spellings, and missing keys become empty strings.
 */
package org.velreren.android.corejar.thread.impl;

import org.json.JSONObject;
import org.velreren.android.corejar.model.QDPayResult;
import org.velreren.basecore.utils.StringUtils;

/**
 * Reads a QiDou pay service reply ({"code", "msg", "data": {...}}) into a QDPayResult; null for an
 * empty or broken body.
 */
final class QDPayTaskParser {

    /**
     * The class is a static helper only, so it is not meant to be instantiated.
     */
    private QDPayTaskParser() {
    }

    static QDPayResult parse(Object result) {
        // Any non-String response, and empty text, gives null before any JSON parsing.
        if (!(result instanceof String) || StringUtils.isEmpty((String) result)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject((String) result);
            QDPayResult r = new QDPayResult();
            r.code = json.optString("code", "");
            // msg is preferred, and message is read only as its fallback. A reply with neither
            // gives "".
            r.message = json.optString("msg", json.optString("message", ""));
            JSONObject data = json.optJSONObject("data");
            // Without a data object, only code and message are filled, and every other field keeps
            // QDPayResult's defaults.
            if (data != null) {
                // The first spelling is preferred and the second is used as the fallback. For
                // example, {"order_id":"9"} gives orderId "9", and a reply with neither spelling
                // gives "".
                r.orderId = data.optString("orderId", data.optString("order_id", ""));
                r.payType = data.optString("payType", data.optString("pay_type", ""));
                r.payContent = data.optString("payContent", data.optString("content", ""));
                r.partnerId = data.optString("partnerid", data.optString("partnerId", ""));
                r.prepayId = data.optString("prepayid", data.optString("prepayId", ""));
                r.nonceStr = data.optString("noncestr", data.optString("nonceStr", ""));
                r.timeStamp = data.optString("timestamp", data.optString("timeStamp", ""));
                // package, sign, extData and status are read under one spelling only.
                r.packageValue = data.optString("package", "");
                r.sign = data.optString("sign", "");
                r.extData = data.optString("extData", "");
                r.payStatus = data.optString("status", "");
            }
            return r;
        } catch (Exception e) {
            // Malformed JSON gives null, the same as an empty reply.
            return null;
        }
    }
}

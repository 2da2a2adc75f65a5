/*
 * Builds the pay-service GET url for the fold status and reads the response.result.data object of
 * the answer into a FoldStatus. getUrl always sends the key, device id, version, type and qyid
 * fields, and sends an empty bduid or P00001 when the caller leaves that argument out. paras
 * returns null for an empty or malformed answer, and a FoldStatus in every other case.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.QYPayConstants;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

/**
 * Asks the pay service whether the VIP page folds its extra pay methods for this Baidu account,
 * and the promotion text of the Baidu card method. Arguments: 0 Baidu uid, 1 P00001.
 */
public class BaiduFoldStatusTask extends BaseIfaceDataTask {

    /** The reply: fold is true only for "1". */
    public static class FoldStatus {
        public boolean fold;
        public String couponText = "";
    }

    @Override
    protected int getMethod() {
        return 0;
    }

    @Override
    protected String getUrl(Context context, Object... objects) {
        // With one argument, bduid gets objects[0] and P00001 is sent empty; with none, both are
        // empty.
        StringBuffer strB = new StringBuffer(QYPayConstants.PAY_HOST).append("baiduFoldStatus").append("?")
                .append("key").append("=").append(QYVideoLib.param_mkey_phone).append("&")
                .append("id").append("=").append(StringUtils.encoding(Utility.getIMEI(context))).append("&")
                .append("version").append("=").append(QYVideoLib.getClientVersion(context)).append("&")
                .append("bduid").append("=").append(StringUtils.isEmptyArray(objects, 1) ? "" : objects[0]).append("&")
                .append("P00001").append("=").append(StringUtils.isEmptyArray(objects, 2) ? "" : objects[1]).append("&")
                .append("type=json").append("&")
                .append("qyid").append("=").append(QYVideoLib.getQiyiId());
        String requestUrl = strB.toString();
        Logger.log("ad_log", "IfaceBaiduFoldStatusTask", "requestUrl = " + requestUrl);
        return requestUrl;
    }

    @Override
    public Object paras(Context context, Object result) {
        String jsonresult = (String) result;
        if (StringUtils.isEmpty(jsonresult)) {
            return null;
        }
        try {
            JSONObject data = readObj(readObj(readObj(new JSONObject(jsonresult), "response"), "result"), "data");
            FoldStatus status = new FoldStatus();
            // When data is null the FoldStatus keeps its defaults, fold false and couponText
            // empty, so this case cannot be told apart from a real "not folded" reply.
            if (data != null) {
                // optString turns a JSON number 1 into "1", so a numeric fold counts as well. A
                // missing fold, "0" or any other value gives false.
                status.fold = "1".equals(data.optString("fold", ""));
                status.couponText = data.optString("couponText", "");
            }
            return status;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

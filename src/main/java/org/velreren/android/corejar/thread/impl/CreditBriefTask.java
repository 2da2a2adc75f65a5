/*
 * Requests a credit summary using an auth token and a callback value, and reduces the JSON answer
 * to a single Integer credit balance, with 0 as the result on any failure.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.utils.StringUtils;

public class CreditBriefTask extends BaseIfaceDataTask {
	@Override
    protected int getMethod() {
        return 4184;
    }

    @Override
    protected String getUrl(Context context, Object... params) {
        StringBuffer url = new StringBuffer("http://api.credit.example/services/credit/brief").append("?");
        url.append("authtoken").append("=").append(params[0]).append("&").append("cb").append("=").append(params[1]);
        // The logged URL keeps only the text up to "?" plus cb, so the authtoken value is not
        // written to the log.
        Logger.log("vip_log", "AbsIfaceDataTask", "url = " + url.substring(0, url.indexOf("?") + 1) + "cb=" + params[1]);
        return url.toString();
    }

    @Override
    public Object paras(Context mContext, Object raw) {
        Integer creditRest = 0;
        // A null or Integer raw value is treated as no answer and yields 0.
        if (raw == null || raw instanceof Integer) {
            return creditRest;
        }
        try {
            String result = (String) raw;
            Logger.log("AbsIfaceDataTask", result);
            JSONObject response = new JSONObject(result);
            String code = readString(response, "code", "");
            // Any code other than A00000 returns 0 without reading data.
            if(!"A00000".equals(code) || StringUtils.isEmpty(code)){
            	return creditRest;
            }
            JSONObject data = readObj(response, "data");
            creditRest = readInt(data, "creditRest", 0);
        } catch (Exception e) {
            return creditRest;
        }
        return creditRest;
    }
}

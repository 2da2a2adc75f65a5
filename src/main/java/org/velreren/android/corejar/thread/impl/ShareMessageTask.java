/*
 * Sends a video share to the sharevideo endpoint and reads the reply into a ShareMessageResponse.
 * getUrl first picks an agent_type from the host package name. It then places up to nine
 * positional arguments into query parameters alongside login and device values. paras copies the
 * top-level code and result, plus the status and profile of the p2, p3 and p5 objects found under
 * data. isGet is overridden to return false.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.ShareMessageResponse;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class ShareMessageTask extends
        BaseIfaceDataTask {
    /**
     * Set only by getUrl and kept across calls. If the package matches neither name, it keeps its
     * previous value, or stays null, which StringBuffer appends as the text null.
     */
    private String agentType;

    @Override
    public Object paras(Context mContext, Object p) {
        // A null or Integer payload returns null; any other non-String type fails the cast on the
        // next line, before the try.
        if(p == null || (p instanceof Integer)){
            return null;
        }
        String result = (String)p;
        Logger.log("IfaceShareMsgTask", "IfaceShareMsgTask", "result = " + result);
        // Each field is read only when its key exists, so absent fields stay at the response
        // object's defaults.
        ShareMessageResponse response = new ShareMessageResponse();
        try {
            JSONObject rootObject = new JSONObject(result);
            if (rootObject.has("code")) {
                response.code = readString(rootObject, "code");
            }
            if (rootObject.has("result")) {
                response.result = readString(rootObject, "result");
            }
            rootObject = readObj(rootObject, "data");
            if (rootObject != null) {
                if (rootObject.has("p2")) {
                    // getJSONObject throws if p2, p3 or p5 is present but not an object, and the
                    // catch then returns null for the whole reply.
                    JSONObject status = rootObject.getJSONObject("p2");
                    response.p2Status = readString(status, "status");
                    response.p2Profile = readString(status, "profile");
                }
                if (rootObject.has("p3")) {
                    JSONObject clear = rootObject.getJSONObject("p3");
                    response.p3Status = readString(clear, "status");
                    response.p3Profile = readString(clear, "profile");
                }
                if (rootObject.has("p5")) {
                    JSONObject disable = rootObject.getJSONObject("p5");
                    response.p5Status = readString(disable, "status");
                    response.p5Profile = readString(disable, "profile");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return response;
    }

    @Override
    protected String getUrl(Context c, Object... p) {

        //兼容pps做agent_type

        if (c != null) {
            // The package name is read only for a non-null Context; with a null Context, agentType
            // is left as it was.
            String packname = c.getPackageName();
            if (packname.equals("tv.pps.mobile")) {
                agentType = "35";
            }
            else if (packname.equals("com.velreren.video")) {
                agentType = "21";
            }
        }

        StringBuffer urlBuffer = new StringBuffer(ApiHost.getIfaceBaseUrl());

        urlBuffer.append("sharevideo").append("?");

        urlBuffer.append("auth=")
                .append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry).append("&");
        urlBuffer.append("key").append("=").append(QYVideoLib.param_mkey_phone).append("&");
        // p[0] through p[6] are indexed directly here and below, so at least seven arguments are
        // needed or an ArrayIndexOutOfBoundsException is thrown. These values are appended
        // unencoded.
        urlBuffer.append("tvid").append("=").append(p[1]).append("&");
        urlBuffer.append("imgurl").append("=").append(p[6]).append("&");
        urlBuffer.append("content").append("=").append(p[0]).append("&");
        urlBuffer.append("sources").append("=").append(p[2]).append("&");
        //agent_type设置
        urlBuffer.append("agent_type").append("=").append(agentType).append("&");

        urlBuffer.append("ispingback").append("=").append("1").append("&");
        urlBuffer.append("p").append("=").append("22").append("&");
        urlBuffer.append("p1").append("=").append("").append("&");
        urlBuffer.append("p2").append("=").append("").append("&");
        urlBuffer.append("c1").append("=").append(p[3]).append("&");
        urlBuffer.append("s1").append("=").append("1").append("&");
        urlBuffer.append("s2").append("=")
                .append(p[4]).append("&");
        urlBuffer.append("r").append("=")
                .append(p[5]).append("&");
        urlBuffer.append("u").append("=").append(Utility.getMacAddress(c))
                .append("&");
        // pu is the logged-in user id, or an empty string when there is no login response.
        String userId = QYVideoLib.getUserInfo().getLoginResponse() == null ? ""
                : QYVideoLib.getUserInfo().getLoginResponse().getUserId();
        urlBuffer.append("pu").append("=").append(userId).append("&");

        urlBuffer.append("qyid").append("=").append(QYVideoLib.getQiyiId()).append("&");

        // s3 reads p[7] and link reads p[8]; both are cast to String, URL-encoded, and fall back
        // to empty strings when isEmptyArray is true for 8 or 9 respectively.
        urlBuffer.append("s3").append("=")
                .append(StringUtils.encoding(StringUtils.isEmptyArray(p, 8) ? "" : (String)p[7])).append("&");

        urlBuffer.append("link").append("=")
                .append(StringUtils.encoding(StringUtils.isEmptyArray(p, 9) ? "" : (String)p[8]));

        String requestUrl = urlBuffer.toString();
        Logger.log("IfaceShareMsgTask", "IfaceShareMsgTask", "requestUrl = " + requestUrl);
        return requestUrl;
    }

    @Override
    protected int getMethod() {
        return 4131;
    }

    @Override
    protected boolean ifLoadMarkor() {
        return true;
    }

    @Override
    protected boolean isGet() {
        return false;
    }

}

/*
 * Base of one statistics request. A subclass overrides buildParams to fill in the callbackInfo
 * map. buildUrl joins the resulting pairs as key=value after the fixed statistics address, and
 * send issues that URL as a GET through HttpManager with the common parameters turned off.
 */
package org.velreren.android.corejar.pingback;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.http.HttpManager;

/**
 * 一条投递：参数由 buildParams 补全，send 以 GET 发往统计服务器
 */
public abstract class BasePingback {

    private static final String PINGBACK_URL = "http://msg.stats.example/v5/mbd/act";

    protected Map<String, String> callbackInfo;
    protected String strTime;
    protected int timeStamp;

    public BasePingback(Map<String, String> callbackInfo, String strTime) {
        this.callbackInfo = callbackInfo;
        this.strTime = strTime;
    }

    /**
     * 补全参数；默认原样返回（null 时为空表）
     */
    protected Map<String, String> buildParams(Map<String, String> queryParams, Context context) {
        // The default returns the caller's map itself, or a new empty map for null. With an empty
        // map, buildUrl gives the address followed by a lone '?'.
        return queryParams == null ? new LinkedHashMap<String, String>() : queryParams;
    }

    public String buildUrl(Context context) {
        Map<String, String> params = buildParams(callbackInfo, context);
        StringBuilder url = new StringBuilder(PINGBACK_URL).append('?');
        boolean first = true;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!first) {
                url.append('&');
            }
            first = false;
            // Values are encoded but keys are not, and a null value becomes "". For example, {a=1,
            // b=null} gives "?a=1&b=".
            url.append(e.getKey()).append('=').append(StringUtils.encoding(e.getValue() == null ? "" : e.getValue()));
        }
        return url.toString();
    }

    public void send(Context context) {
        HttpManager.Request<String> request = new HttpManager.Request<String>(context, buildUrl(context));
        // Without this call HttpManager would add its common parameters, and the URL would carry
        // more than buildParams produced.
        request.disableAppendCommonParams();
        HttpManager.getInstance().httpGet(request);
    }
}

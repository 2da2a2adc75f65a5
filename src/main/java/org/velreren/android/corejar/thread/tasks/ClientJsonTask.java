/*
 * Base of GET tasks whose address is a host chosen by the subclass, then a fixed path, the client
 * key, version and qyid. The answer string is parsed into a JSONObject. A subclass passes the path
 * to the constructor and implements getHost.
 */
package org.velreren.android.corejar.thread.tasks;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;
import org.velreren.basecore.utils.StringUtils;

/**
 * 带客户端 key、版本、qyid 的 GET 接口：host（请求时取）+ path；返回 JSONObject（解析失败为 null）
 */
public abstract class ClientJsonTask extends BaseIfaceDataTask {

    private final String path;

    protected ClientJsonTask(String path) {
        this.path = path;
    }

    /** 请求时的 host，见 {@link ApiHost} */
    protected abstract String getHost();

    @Override
    protected int getMethod() {
        return 0;
    }

    @Override
    protected String getUrl(Context context, Object... params) {
        // getHost is called on every build, so a change of host in ApiHost applies to the next
        // request.
        StringBuffer url = new StringBuffer(getHost());
        // Only qyid is URL-encoded; key and version are appended as they are.
        url.append(path).append("?")
                .append("key").append("=").append(QYVideoLib.param_mkey_phone).append("&")
                .append("version").append("=").append(QYVideoLib.getClientVersion(context)).append("&")
                .append("qyid").append("=").append(StringUtils.encoding(QYVideoLib.getQiyiId()));
        return url.toString();
    }

    @Override
    public Object paras(Context context, Object obj) {
        // Anything other than a String, null included, gives null. Text that is not a JSON object
        // also gives null.
        if (!(obj instanceof String)) {
            return null;
        }
        try {
            return new JSONObject((String) obj);
        } catch (Exception e) {
            return null;
        }
    }
}

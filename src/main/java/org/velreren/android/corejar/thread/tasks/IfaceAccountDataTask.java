package org.velreren.android.corejar.thread.tasks;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;
import org.velreren.basecore.utils.StringUtils;

/**
 * 账号数据接口：返回 JSONObject（解析失败为 null）
 */
public class IfaceAccountDataTask extends BaseIfaceDataTask {

    @Override
    protected int getMethod() {
        return 0;
    }

    @Override
    protected String getUrl(Context context, Object... params) {
        StringBuffer url = new StringBuffer(ApiHost.getAccountHost());
        url.append("getAccountData").append("?")
                .append("key").append("=").append(QYVideoLib.param_mkey_phone).append("&")
                .append("version").append("=").append(QYVideoLib.getClientVersion(context)).append("&")
                .append("qyid").append("=").append(StringUtils.encoding(QYVideoLib.getQiyiId()));
        return url.toString();
    }

    @Override
    public Object paras(Context context, Object obj) {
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

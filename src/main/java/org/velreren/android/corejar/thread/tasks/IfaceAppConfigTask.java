/*
 * Fetches the client configuration JSON from the base host under getAppConfig, with the client
 * key, version and qyid added.
 */
package org.velreren.android.corejar.thread.tasks;

import org.velreren.android.corejar.common.ApiHost;

/**
 * 客户端配置接口：返回 JSONObject（解析失败为 null）
 */
public class IfaceAppConfigTask extends ClientJsonTask {

    public IfaceAppConfigTask() {
        super("getAppConfig");
    }

    @Override
    protected String getHost() {
        return ApiHost.getBaseUrl();
    }
}

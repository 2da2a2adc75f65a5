/*
 * Fetches the account data JSON from the account host under getAccountData, with the client key,
 * version and qyid added.
 */
package org.velreren.android.corejar.thread.tasks;

import org.velreren.android.corejar.common.ApiHost;

/**
 * 账号数据接口：返回 JSONObject（解析失败为 null）
 */
public class IfaceAccountDataTask extends ClientJsonTask {

    public IfaceAccountDataTask() {
        super("getAccountData");
    }

    @Override
    protected String getHost() {
        return ApiHost.getAccountHost();
    }
}

/*
 * HTTP callback for the tab-click report. It ignores the response body and only logs success, or
 * the error, under the NaviUI tag.
 */
package org.velreren.android.video.ui;

import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * tab 点击投递结果：只记录日志
 */
class TabPingbackCallback implements HttpManager.IHttpRequestCallBack
{
    @Override
    public void onResponse(Object response)
    {
        Logger.log("NaviUI", "tab pingback sent");
    }

    @Override
    public void onErrorResponse(HttpException error)
    {
        Logger.log("NaviUI", "tab pingback failed: " + error);
    }
}

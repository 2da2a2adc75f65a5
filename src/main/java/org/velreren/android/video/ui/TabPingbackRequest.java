/*
 * String-result HTTP request for the tab-click report. It passes the context, url, handler and
 * result class straight to the base request.
 */
package org.velreren.android.video.ui;

import android.content.Context;

import org.velreren.basecore.http.HttpManager;

/**
 * 底部 tab 点击投递请求
 */
class TabPingbackRequest extends HttpManager.Request<String>
{
    TabPingbackRequest(NaviUiController controller, Context context, String url, Object handler, Class<String> resultClass)
    {
        super(context, url, handler, resultClass);
    }
}

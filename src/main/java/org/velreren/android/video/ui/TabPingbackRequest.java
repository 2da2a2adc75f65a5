package org.velreren.android.video.ui;

import android.content.Context;

import org.velreren.basecore.http.HttpManager;

/**
 * 底部 tab 点击投递请求
 */
class TabPingbackRequest extends HttpManager.Request<String>
{
    private final NaviUiController controller;

    TabPingbackRequest(NaviUiController controller, Context context, String url, Object handler, Class<String> resultClass)
    {
        super(context, url, handler, resultClass);
        this.controller = controller;
    }
}

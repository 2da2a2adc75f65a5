/*
 * Loads the discovery page through the cached loader and puts its services into the user's saved
 * order before the caller sees them. After the service-order broadcast arrives, the next load is
 * forced to refresh.
 */
package com.velreren.video.pages.cache;

import android.content.Context;
import android.content.IntentFilter;

import org.velreren.android.video.controllerlayer.DataCallback;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.utils.ApplicationContext;

/**
 * 发现页卡片数据的加载器（缓存键按发现页区分）。服务的顺序按用户在服务管理里保存的顺序；保存后页面下次加载时强制刷新
 */
public class DiscoveryPageLoader extends CachedPageLoader
{
    public DiscoveryPageLoader()
    {
        // The receiver is registered on the application context with onContext true, so once this
        // loader is collected it unregisters itself from that same context.
        ApplicationContext.app.registerReceiver(new CustomServiceChangeReceiver(this, true),
                new IntentFilter("org.velreren.android.video.service.manager.order.action"));
    }

    @Override
    public String getPageKey()
    {
        return "discovery_page";
    }

    @Override
    public void loadPage(Context context, String url, DataCallback<Page> callback)
    {
        super.loadPage(context, url, new ServiceOrderCallback(context, callback));
    }
}

package com.velreren.video.pages.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 定制服务变化后，页面下次加载时强制刷新
 */
class CustomServiceChangeReceiver extends BroadcastReceiver
{
    private final CachedPageLoader loader;

    CustomServiceChangeReceiver(CachedPageLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        this.loader.setForceRefresh(true);
    }
}

package com.velreren.video.pages.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;

/**
 * 定制服务变化后，页面下次加载时强制刷新。The registration outlives the page, so the loader is held
 * weakly: once it is gone, the receiver takes itself off the local broadcast manager.
 */
class CustomServiceChangeReceiver extends BroadcastReceiver
{
    private final WeakReference<CachedPageLoader> loader;

    CustomServiceChangeReceiver(CachedPageLoader loader)
    {
        this.loader = new WeakReference<CachedPageLoader>(loader);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        CachedPageLoader loader = this.loader.get();
        if (loader == null)
        {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            return;
        }
        loader.setForceRefresh(true);
    }
}

package com.velreren.video.pages.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;

/**
 * 定制服务变化后，页面下次加载时强制刷新。The registration outlives the page, so the loader is held
 * weakly: once it is gone, the receiver takes itself off where it was registered, the local broadcast
 * manager or (onContext) the context.
 */
class CustomServiceChangeReceiver extends BroadcastReceiver
{
    private final WeakReference<CachedPageLoader> loader;
    private final boolean onContext;

    CustomServiceChangeReceiver(CachedPageLoader loader)
    {
        this(loader, false);
    }

    CustomServiceChangeReceiver(CachedPageLoader loader, boolean onContext)
    {
        this.loader = new WeakReference<CachedPageLoader>(loader);
        this.onContext = onContext;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        CachedPageLoader loader = this.loader.get();
        if (loader == null)
        {
            if (this.onContext)
                context.unregisterReceiver(this);
            else
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            return;
        }
        loader.setForceRefresh(true);
    }
}

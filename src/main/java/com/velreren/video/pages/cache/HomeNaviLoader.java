/*
 * Loads the home page's top navigation menu by asking ServiceManager for the home_top_menu data
 * instead of sending an HTTP request of its own, and reports second-level navigation clicks to
 * Baidu statistics.
 */
package com.velreren.video.pages.cache;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.model.AreaType;
import org.velreren.android.video.controllerlayer.DataCallback;
import org.velreren.android.video.controllerlayer.ServiceManager;
import org.velreren.basecore.card.model.Page;

public class HomeNaviLoader extends CachedPageLoader
{
    public void onSecondNaviClick(Context context, String eventId, String label)
    {
        String eventLabel = label;
        if (QYVideoLib.getAreaMode().equals(AreaType.TW))
            eventLabel = "" + label;
        BaiduStatisticsController.onEvent(context, "m_SecondNavi", eventLabel);
    }

    @Override
    public void loadPage(Context context, String url, DataCallback<Page> callback)
    {
        // Cache and network loads are both started, one after the other, with the same callback;
        // the url argument is not used.
        ServiceManager.getInstance().loadFromCache("home_top_menu", callback);
        ServiceManager.getInstance().loadFromNetwork("home_top_menu", callback);
    }
}

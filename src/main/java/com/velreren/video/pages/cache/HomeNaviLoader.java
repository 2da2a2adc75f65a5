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
    public void onSecondNaviClick(Context paramContext, String paramString1, String paramString2)
    {
        String str = paramString2;
        if (QYVideoLib.getAreaMode().equals(AreaType.TW))
            str = "" + paramString2;
        BaiduStatisticsController.onEvent(paramContext, "m_SecondNavi", str);
    }

    @Override
    public void loadPage(Context paramContext, String paramString, DataCallback<Page> paramCallback)
    {
        ServiceManager.getInstance().loadFromCache("home_top_menu", paramCallback);
        ServiceManager.getInstance().loadFromNetwork("home_top_menu", paramCallback);
    }
}

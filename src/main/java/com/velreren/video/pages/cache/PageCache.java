package com.velreren.video.pages.cache;

import android.text.TextUtils;

import com.iqiyi.video.download.util.DownloadUtils;
import com.velreren.video.base.RequestError;
import com.velreren.video.pages.PageCacheManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.video.controllerlayer.PageStatus;
import org.velreren.android.video.controllerlayer.ServiceManager;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.ApplicationContext;

public class PageCache implements Serializable
{
    private static String TAG = PageCache.class.getSimpleName();
    public int retryCount;
    public String pageUrl;
    public int pageType;
    public boolean needsRefresh;
    public _B cardBlock;
    public String pageId;
    HttpManager.Request<Page> pageRequest;
    private String pageKey;
    private String secondaryKey;
    public String pageTitle;
    private String pageName = "";
    public int sortOrder;
    private long expireTime;


    public String buildKey(String paramString)
    {
        return ServiceManager.formatKey(paramString);
    }

    public void cancelRequest(String paramString)
    {
        HttpManager.getInstance().cancelRequest(paramString);
    }

    public boolean canLoadFromCache()
    {
        return true;
    }

    long getExpireTime()
    {
        return this.expireTime;
    }

    public String getPageId(Page paramPage)
    {
        return "" + this.pageId;
    }

    public String getPageKey()
    {
        return this.pageKey;
    }

    public String getSecondaryKey()
    {
        return this.secondaryKey;
    }

    public boolean isKeyChanged(String paramString)
    {
        if ((paramString != null) && (TextUtils.equals(this.pageKey, paramString)))
            return false;
        return true;
    }

    public boolean isPageValid(Page paramPage)
    {
        return true;
    }

    public List<CardModelHolder> loadCards()
    {
        return PageCacheManager.getInstance().getCards(this.pageKey);
    }

    public void onBeforeLoad()
    {
    }

    public void onAfterLoad()
    {
    }

    public void onRequestError(RequestError paramError)
    {
    }

    public void onStatusChanged(PageStatus paramStatus)
    {
    }

    public void saveCacheTime(String paramString, Page paramPage)
    {
        if ((paramPage != null) && (paramPage.getCacheTimestamp() == 0L))
        {
            long l2 = paramPage.exp_time;
            setExpireTime(paramPage);
            // exp_time is given in minutes; store the absolute expiry in milliseconds
            long l1 = System.currentTimeMillis() + 1000L * (60L * l2);
            Logger.log(TAG, "setCacheTime  key " + paramString + " exp_time " + l2 + " time " + l1);
            SharedPreferencesFactory.set(ApplicationContext.app, paramString, l1);
        }
    }

    public void saveCards(List<CardModelHolder> paramList)
    {
        if (paramList != null)
        {
            List localList = new ArrayList<>();
            localList.addAll(paramList);
            PageCacheManager.getInstance().putCards(this.pageKey, localList);
            return;
        }
        PageCacheManager.getInstance().removeCards(this.pageKey);
    }

    void setExpireTime(Page paramPage)
    {
        long l;
        if (paramPage == null)
            l = -1L;
        else
            l = paramPage.exp_time;
        this.expireTime = l;
    }

    public void setPageKey(String paramString)
    {
        this.pageKey = buildKey(paramString);
    }

    public void setPageUrl(String paramString)
    {
        this.pageUrl = paramString;
        setPageKey(paramString);
    }

    public void setPageName(String s)
    {
        if (!DownloadUtils.isEmpty(s))
            this.pageName = s;
    }

    public String getPageName()
    {
        return this.pageName;
    }

    public String getPageUrl()
    {
        return this.pageUrl;
    }

    public void setSecondaryKey(String paramString)
    {
        this.secondaryKey = buildKey(paramString);
    }

    public boolean shouldFetchFromNet(String paramString)
    {
        long time = SharedPreferencesFactory.get(ApplicationContext.app, paramString, -1L);
        long l = time - System.currentTimeMillis();
        Logger.log(TAG, pageId + " shouldGetNet " + "  key " + paramString + " time " + time + " dutation " + l + " isUpdateNeeded " + (l < 0));
        if (l < 0)
            return true;
        return false;
    }
}

/*
 * Keeps the cache identity and freshness of one page. setPageUrl stores the url and derives the
 * page key through ServiceManager.formatKey. That key addresses the page's card list in
 * PageCacheManager, so it must be set before loadCards or saveCards. Expiry is kept in two places:
 * the raw exp_time in expireTime, and an absolute timestamp in shared preferences that
 * saveCacheTime writes and shouldFetchFromNet reads. The empty and constant hook methods return
 * defaults that subclasses can override.
 */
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
    /**
     * Current request, set by CachedPageLoader.loadPage.
     */
    HttpManager.Request<Page> pageRequest;
    private String pageKey;
    private String secondaryKey;
    public String pageTitle;
    private String pageName = "";
    public int sortOrder;
    /**
     * Raw exp_time of the last network page passed to setExpireTime, or -1 after
     * setExpireTime(null).
     */
    private long expireTime;


    public String buildKey(String key)
    {
        return ServiceManager.formatKey(key);
    }

    public void cancelRequest(String url)
    {
        HttpManager.getInstance().cancelRequest(url);
    }

    public boolean canLoadFromCache()
    {
        return true;
    }

    long getExpireTime()
    {
        return this.expireTime;
    }

    public String getPageId(Page page)
    {
        // Ignores the page; a null pageId gives the text null.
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

    public boolean isKeyChanged(String key)
    {
        // A null key always counts as changed. The stored key has been through buildKey, so only a
        // key in the same formatted form can match.
        if ((key != null) && (TextUtils.equals(this.pageKey, key)))
            return false;
        return true;
    }

    public boolean isPageValid(Page page)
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

    public void onRequestError(RequestError error)
    {
    }

    public void onStatusChanged(PageStatus status)
    {
    }

    public void saveCacheTime(String key, Page page)
    {
        // Only pages fresh from the network, whose cache timestamp is 0, set a new expiry; pages
        // read from cache keep the old one.
        if ((page != null) && (page.getCacheTimestamp() == 0L))
        {
            long expMinutes = page.exp_time;
            setExpireTime(page);
            // exp_time is given in minutes; store the absolute expiry in milliseconds
            long expireAt = System.currentTimeMillis() + 1000L * (60L * expMinutes);
            Logger.log(TAG, "setCacheTime  key " + key + " exp_time " + expMinutes + " time " + expireAt);
            // Example: an exp_time of 5 stores the current time plus 300000 ms under the given
            // key.
            SharedPreferencesFactory.set(ApplicationContext.app, key, expireAt);
        }
    }

    public void saveCards(List<CardModelHolder> cards)
    {
        if (cards != null)
        {
            // The cards are copied, so later changes to the caller's list do not alter the cached
            // one.
            List copy = new ArrayList<>();
            copy.addAll(cards);
            PageCacheManager.getInstance().putCards(this.pageKey, copy);
            return;
        }
        // A null list removes the page's entry rather than storing nothing.
        PageCacheManager.getInstance().removeCards(this.pageKey);
    }

    void setExpireTime(Page page)
    {
        long time;
        if (page == null)
            time = -1L;
        else
            time = page.exp_time;
        this.expireTime = time;
    }

    public void setPageKey(String key)
    {
        this.pageKey = buildKey(key);
    }

    public void setPageUrl(String url)
    {
        this.pageUrl = url;
        setPageKey(url);
    }

    public void setPageName(String s)
    {
        // Empty names are ignored, and the previous name is kept.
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

    public void setSecondaryKey(String key)
    {
        this.secondaryKey = buildKey(key);
    }

    public boolean shouldFetchFromNet(String key)
    {
        // A missing key reads as -1, so a page with no stored expiry is always fetched.
        long time = SharedPreferencesFactory.get(ApplicationContext.app, key, -1L);
        long remaining = time - System.currentTimeMillis();
        Logger.log(TAG, pageId + " shouldGetNet " + "  key " + key + " time " + time + " dutation " + remaining + " isUpdateNeeded " + (remaining < 0));
        // Expired entries are fetched again; one expiring exactly now gives 0 and still counts as
        // fresh.
        if (remaining < 0)
            return true;
        return false;
    }
}

package com.velreren.video.pages.cache;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.velreren.card.PageParser;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.velreren.android.corejar.pingback.PingbackInfo;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.controllerlayer.DataCallback;
import org.velreren.android.video.controllerlayer.PageStatus;
import org.velreren.android.video.controllerlayer.WebViewCallbackImpl;
import org.velreren.android.video.controllerlayer.card.statistics.PageStatistics;
import org.velreren.android.video.controllerlayer.utils.PageUrlBuilder;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.debug.DebugLog;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.ApplicationContext;
import org.velreren.basecore.utils.StringUtils;

public class CachedPageLoader extends PageCache implements Serializable
{
    protected static String loaderTag = CachedPageLoader.class.getSimpleName();
    boolean forceRefresh;
    private PingbackInfo pingbackInfo = null;
    // What the page showing this loader keeps across view re-creation
    public String searchData;
    public String currentUrl;
    public int savedPosition;
    public int savedPositionTop;
    public boolean footerEnabled = true;
    private String nextUrl;
    private String rpage;
    private transient WebViewCallbackImpl callback;
    private transient Object presenter;
    private Set<String> loadedUrls = new HashSet<String>();

    public CachedPageLoader()
    {
        IntentFilter localIntentFilter = new IntentFilter("com.velreren.video.customservice.CHANGE");
        LocalBroadcastManager.getInstance(ApplicationContext.app).registerReceiver(new CustomServiceChangeReceiver(this), localIntentFilter);
    }

    public PingbackInfo getPingbackInfo()
    {
        if ((this.pingbackInfo == null) && (this.cardBlock != null))
        {
            this.pingbackInfo = new PingbackInfo();
            if (this.cardBlock.card != null)
            {
                if ((this.cardBlock.card.page != null) && (this.cardBlock.card.page.statistics != null))
                    this.pingbackInfo.rpage = this.cardBlock.card.page.statistics.rpage;
                this.pingbackInfo.cardId = this.cardBlock.card.id;
                this.pingbackInfo.showOrder = String.valueOf(this.cardBlock.show_order);
            }
        }
        return this.pingbackInfo;
    }

    @Override
    public boolean isKeyChanged(String paramString)
    {
        if ((!this.forceRefresh) && (!super.isKeyChanged(paramString)))
            return false;
        return true;
    }

    public boolean isMainPage(Context paramContext)
    {
        if ((paramContext instanceof MainActivity) || ((this.cardBlock != null) && (this.cardBlock.click_event != null) && (this.cardBlock.click_event.data != null) && (this.cardBlock.click_event.data.no_category_lib != 1)))
            return true;
        return false;
    }

    public boolean isRefreshNeeded(int paramInt)
    {
        boolean f1 = paramInt == 1;
        if ((f1) || (this.forceRefresh))
            return true;
        return false;
    }

    @Override
    public List<CardModelHolder> loadCards()
    {
        if (this.forceRefresh)
            return null;
        return super.loadCards();
    }

    public void loadPage(final Context paramContext, String paramString, final DataCallback<Page> paramCallback)
    {
        this.pageRequest = new PageLoadRequest(this, paramContext, PageUrlBuilder.buildUrl(paramContext, paramString, getPingbackInfo()), new PageParser(), Page.class, paramCallback, paramContext, paramString);
        this.pageRequest.setCacheTimeout(true, 60L * getExpireTime(), paramString);
        this.pageRequest.setMaxRetriesAndTimeout(1, 1000);
        HttpManager.getInstance().httpGet(pageRequest);
    }

    @Override
    public void onStatusChanged(PageStatus paramStatus)
    {
    }

    public void reportPageEnd(Context paramContext, Page paramPage)
    {
        DebugLog.logInfo("lihua_page", this.pageId + "  onPageStatisticsEnd  page " + paramPage);
    }

    public void reportPageStart(Context paramContext, Page paramPage)
    {
        DebugLog.logInfo("lihua_page", this.pageId + "  onPageStatisticsStart  page " + paramPage);
        if ((paramPage != null) && (!StringUtils.isEmpty(paramPage.statistics.rpage)))
        {
            PageStatistics.sendPageStatistics(paramContext, null, paramPage, new int[]{});
            if ((paramContext instanceof Activity))
            {
            }
        }
    }

    @Override
    public void saveCards(List<CardModelHolder> paramList)
    {
        super.saveCards(paramList);
        setForceRefresh(false);
    }

    public void addLoadedUrl(String paramString)
    {
        if (paramString != null)
            this.loadedUrls.add(paramString);
    }

    public String getNextUrl()
    {
        return this.nextUrl;
    }

    /**
     * True while this page's own url is not the one on screen, so the page is drawn again from the
     * cached cards.
     */
    public boolean isCached(String paramString)
    {
        return (paramString == null) || (!paramString.equals(this.pageUrl));
    }

    public boolean isPullLoadEnabled()
    {
        return this.footerEnabled;
    }

    /**
     * A page read from the network (no cache timestamp) is shown from its top.
     */
    public boolean needsRefresh(Page paramPage)
    {
        return (paramPage == null) || (paramPage.getCacheTimestamp() == 0L);
    }

    public void onPause()
    {
        setForceRefresh(false);
    }

    public void setCallback(WebViewCallbackImpl paramCallback)
    {
        this.callback = paramCallback;
    }

    public void setNextUrl(String paramString)
    {
        this.nextUrl = paramString;
    }

    public void setPresenter(Object paramObject)
    {
        this.presenter = paramObject;
    }

    public void setRpage(String paramString)
    {
        this.rpage = paramString;
        if (getPingbackInfo() != null)
            getPingbackInfo().rpage = paramString;
    }

    public void setForceRefresh(boolean paramBoolean)
    {
        this.forceRefresh = paramBoolean;
        if (paramBoolean)
            setExpireTime(null);
    }
}

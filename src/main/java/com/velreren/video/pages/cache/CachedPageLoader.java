/*
 * Extends PageCache with a force-refresh flag that makes the page bypass its cached cards and key
 * checks until new cards are saved or the page pauses. loadPage sends the page request through
 * HttpManager. Its url is extended with pingback info, which is built lazily from the card block
 * that opened the page. setRpage updates that same pingback object. Each instance also registers a
 * local broadcast receiver in its constructor.
 */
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
    /**
     * While true, isKeyChanged and isRefreshNeeded report true and loadCards returns null;
     * saveCards and onPause set it back to false.
     */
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
    /**
     * Transient, so callback and presenter are null after the loader is deserialized until they
     * are set again.
     */
    private transient WebViewCallbackImpl callback;
    private transient Object presenter;
    /**
     * Set semantics drop repeated urls, and addLoadedUrl skips null.
     */
    private Set<String> loadedUrls = new HashSet<String>();

    public CachedPageLoader()
    {
        IntentFilter filter = new IntentFilter("com.velreren.video.customservice.CHANGE");
        // Every new loader registers its own receiver, which holds a reference to this instance.
        LocalBroadcastManager.getInstance(ApplicationContext.app).registerReceiver(new CustomServiceChangeReceiver(this), filter);
    }

    public PingbackInfo getPingbackInfo()
    {
        // Built only once: later calls return the same object even if cardBlock changes, and null
        // is returned while cardBlock is null.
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
    public boolean isKeyChanged(String key)
    {
        // A forced refresh counts as a changed key whatever the key is; otherwise the base
        // comparison with the stored page key decides.
        if ((!this.forceRefresh) && (!super.isKeyChanged(key)))
            return false;
        return true;
    }

    public boolean isMainPage(Context context)
    {
        // Counts as a main page when hosted by MainActivity, or when the opening card's click data
        // has no_category_lib other than 1, e.g. 0.
        if ((context instanceof MainActivity) || ((this.cardBlock != null) && (this.cardBlock.click_event != null) && (this.cardBlock.click_event.data != null) && (this.cardBlock.click_event.data.no_category_lib != 1)))
            return true;
        return false;
    }

    public boolean isRefreshNeeded(int type)
    {
        // Type 1 always refreshes; any other type refreshes only while forced.
        if ((type == 1) || (this.forceRefresh))
            return true;
        return false;
    }

    @Override
    public List<CardModelHolder> loadCards()
    {
        // Returning null hides the cached cards while a refresh is forced.
        if (this.forceRefresh)
            return null;
        return super.loadCards();
    }

    public void loadPage(final Context context, String url, final DataCallback<Page> callback)
    {
        // PageUrlBuilder adds the pingback info to the request url, and the raw url is also passed
        // alongside the built one.
        this.pageRequest = new PageLoadRequest(this, context, PageUrlBuilder.buildUrl(context, url, getPingbackInfo()), new PageParser(), Page.class, callback, context, url);
        // Passes 60 times the stored expire time, e.g. 5 gives 300; after setForceRefresh(true)
        // the expire time is -1, so -60 is passed.
        this.pageRequest.setCacheTimeout(true, 60L * getExpireTime(), url);
        // One retry, with a timeout value of 1000.
        this.pageRequest.setMaxRetriesAndTimeout(1, 1000);
        HttpManager.getInstance().httpGet(pageRequest);
    }

    @Override
    public void onStatusChanged(PageStatus status)
    {
    }

    public void reportPageEnd(Context context, Page page)
    {
        DebugLog.logInfo("lihua_page", this.pageId + "  onPageStatisticsEnd  page " + page);
    }

    public void reportPageStart(Context context, Page page)
    {
        DebugLog.logInfo("lihua_page", this.pageId + "  onPageStatisticsStart  page " + page);
        // Statistics are sent only for pages whose statistics carry a non-empty rpage.
        if ((page != null) && (page.statistics != null) && (!StringUtils.isEmpty(page.statistics.rpage)))
        {
            PageStatistics.sendPageStatistics(context, null, page, new int[]{});
            if ((context instanceof Activity))
            {
            }
        }
    }

    @Override
    public void saveCards(List<CardModelHolder> cards)
    {
        super.saveCards(cards);
        // Fresh cards have been stored, so a pending forced refresh is done.
        setForceRefresh(false);
    }

    public void addLoadedUrl(String url)
    {
        if (url != null)
            this.loadedUrls.add(url);
    }

    public String getNextUrl()
    {
        return this.nextUrl;
    }

    /**
     * True while this page's own url is not the one on screen, so the page is drawn again from the
     * cached cards.
     */
    public boolean isCached(String url)
    {
        return (url == null) || (!url.equals(this.pageUrl));
    }

    public boolean isPullLoadEnabled()
    {
        return this.footerEnabled;
    }

    /**
     * A page read from the network (no cache timestamp) is shown from its top.
     */
    public boolean needsRefresh(Page page)
    {
        return (page == null) || (page.getCacheTimestamp() == 0L);
    }

    public void onPause()
    {
        // Leaving the page drops any forced refresh that was not carried out.
        setForceRefresh(false);
    }

    public void setCallback(WebViewCallbackImpl callback)
    {
        this.callback = callback;
    }

    public void setNextUrl(String nextUrl)
    {
        this.nextUrl = nextUrl;
    }

    public void setPresenter(Object presenter)
    {
        this.presenter = presenter;
    }

    public void setRpage(String rpage)
    {
        this.rpage = rpage;
        // getPingbackInfo may create the pingback object here if a card block is set, so later
        // loadPage calls build their url with this rpage.
        if (getPingbackInfo() != null)
            getPingbackInfo().rpage = rpage;
    }

    public void setForceRefresh(boolean forceRefresh)
    {
        this.forceRefresh = forceRefresh;
        // Forcing also resets the expire time to -1 through setExpireTime(null); clearing the flag
        // leaves it unchanged.
        if (forceRefresh)
            setExpireTime(null);
    }
}

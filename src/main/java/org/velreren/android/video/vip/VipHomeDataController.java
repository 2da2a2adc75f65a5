/*
 * A lazily created singleton that issues two GET requests through HttpManager, for pages built
 * from fixed page keys and parsed by PageParser, and passes each outcome to the caller's callback.
 * loadTabs turns the first card's items into one page loader per tab. requestCouponTips turns the
 * first item of the first card into a floating guide. Only loadTabs updates the shared rpage, and
 * clear resets it to empty.
 */
package org.velreren.android.video.vip;

import com.velreren.card.PageParser;
import com.velreren.video.pages.cache.CachedPageLoader;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.video.controllerlayer.utils.PageUrlBuilder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * Data of the VIP tab: its tab pages (from the VIP home page's first card) and the coupon tips.
 */
public class VipHomeDataController
{
    /** Page key of the VIP home page. */
    public static final String VIP_HOME_PAGE_KEY = "vip_home";

    /** Page key of the coupon tips. */
    public static final String COUPON_TIPS_PAGE_KEY = "vip_coupon_tips";

    /**
     * Gets the tab pages; null when they could not be loaded.
     */
    public interface TabsCallback
    {
        void onTabsLoaded(List<CachedPageLoader> tabs);
    }

    /**
     * Gets the coupon tip; null when there is none.
     */
    public interface CouponTipsListener
    {
        void onCouponTips(FloatingGuideData data);
    }

    /**
     * The instance is created on the first getInstance call; synchronized keeps two concurrent
     * first calls from creating two instances.
     */
    private static VipHomeDataController instance;

    /**
     * Empty until a VIP home answer carries a page name; a later answer without a name keeps the
     * previous value.
     */
    private String rpage = "";

    public static synchronized VipHomeDataController getInstance()
    {
        if (instance == null)
        {
            instance = new VipHomeDataController();
        }
        return instance;
    }

    /** Statistics page name of the VIP home page, from its last answer. */
    public String getRpage()
    {
        return rpage;
    }

    public void clear()
    {
        rpage = "";
    }

    public void loadTabs(final TabsCallback callback)
    {
        HttpManager.Request<Page> request = new HttpManager.Request<Page>(QYVideoLib.s_globalContext,
                PageUrlBuilder.buildHomeUrl(QYVideoLib.s_globalContext, VIP_HOME_PAGE_KEY), new PageParser(), Page.class)
        {
            @Override
            public void onResponse(Page page)
            {
                List<CachedPageLoader> tabs = new ArrayList<CachedPageLoader>();
                // Only the first card is read; a null page, a null card list or an empty one gives
                // no card and therefore an empty tab list.
                Card card = page == null || page.cards == null || page.cards.isEmpty() ? null : page.cards.get(0);
                if (page != null && page.page_name != null)
                {
                    rpage = page.page_name;
                }
                if (card != null && card.bItems != null)
                {
                    for (_B item : card.bItems)
                    {
                        // Items that lack a click event or its data are skipped, so there can be
                        // fewer tabs than items. For example, three items where the second lacks
                        // data give two tabs.
                        if (item == null || item.click_event == null || item.click_event.data == null)
                        {
                            continue;
                        }
                        CachedPageLoader loader = new CachedPageLoader();
                        loader.setPageUrl(item.click_event.data.url);
                        loader.setPageName(item.click_event.txt);
                        tabs.add(loader);
                    }
                }
                // A successful answer always yields a list, possibly empty, which callers can tell
                // apart from the null passed on a failed request.
                callback.onTabsLoaded(tabs);
            }

            @Override
            public void onErrorResponse(HttpException e)
            {
                callback.onTabsLoaded(null);
            }
        };
        HttpManager.getInstance().httpGet(request);
    }

    public void requestCouponTips(final CouponTipsListener listener)
    {
        HttpManager.Request<Page> request = new HttpManager.Request<Page>(QYVideoLib.s_globalContext,
                PageUrlBuilder.buildHomeUrl(QYVideoLib.s_globalContext, COUPON_TIPS_PAGE_KEY), new PageParser(), Page.class)
        {
            @Override
            public void onResponse(Page page)
            {
                Card card = page == null || page.cards == null || page.cards.isEmpty() ? null : page.cards.get(0);
                // Only the first item of the first card counts; a missing card, item list or item
                // gives a null tip.
                _B item = card == null || card.bItems == null || card.bItems.isEmpty() ? null : card.bItems.get(0);
                if (item == null || item.click_event == null)
                {
                    listener.onCouponTips(null);
                    return;
                }
                FloatingGuideData data = new FloatingGuideData();
                data.text = item.click_event.txt;
                // A click event without data still yields a tip, with its text but a null url.
                data.url = item.click_event.data == null ? null : item.click_event.data.url;
                listener.onCouponTips(data);
            }

            @Override
            public void onErrorResponse(HttpException e)
            {
                // A failed request reports the same null as an answer without a tip, so the
                // listener cannot tell the two apart.
                listener.onCouponTips(null);
            }
        };
        HttpManager.getInstance().httpGet(request);
    }
}

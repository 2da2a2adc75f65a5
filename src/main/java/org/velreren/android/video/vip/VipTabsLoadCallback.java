/*
 * Receives the loaded VIP tab list, hides the loading view, builds the tab pages from the list and
 * shows the tab strip only when there is something to show.
 */
package org.velreren.android.video.vip;

import com.velreren.video.pages.cache.CachedPageLoader;

import java.util.List;

/**
 * VIP tabs answer: builds the tab pages.
 */
class VipTabsLoadCallback implements VipHomeDataController.TabsCallback
{
    private final PhoneVipHomeUINew page;

    VipTabsLoadCallback(PhoneVipHomeUINew page)
    {
        this.page = page;
    }

    @Override
    public void onTabsLoaded(List<CachedPageLoader> tabs)
    {
        // Drops the answer when the page is no longer added to its activity.
        if (!page.isAdded())
        {
            return;
        }
        page.setLoadingVisible(false);
        page.initFragments(tabs);
        // Both a null list and an empty list hide the tabs.
        page.setTabsVisible(tabs != null && !tabs.isEmpty());
    }
}

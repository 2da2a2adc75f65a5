/*
 * Reacts to a double tap on any navigation tab by starting the page's floating guide, but only
 * while the page fragment is attached to its activity.
 */
package org.velreren.android.video.vip;

import org.velreren.android.video.ui.NaviUiController;
import org.velreren.android.video.ui.TabDoubleClickListener;

/**
 * The VIP navigation tab tapped twice (skin mode): the VIP tip shows.
 */
class DelayedPopupTask implements TabDoubleClickListener
{
    private final PhoneVipHomeUINew page;

    private final NaviUiController tabLayout;

    DelayedPopupTask(PhoneVipHomeUINew page, NaviUiController tabLayout)
    {
        this.page = page;
        this.tabLayout = tabLayout;
    }

    @Override
    public void onTabDoubleClick(int tabViewId)
    {
        if (page.isAdded())
        {
            page.startFloatingGuide();
        }
    }
}

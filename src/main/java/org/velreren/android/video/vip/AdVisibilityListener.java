/*
 * Listens for navigation tab clicks and reactivates the page's floating guide on each one,
 * whatever tab id was clicked. Nothing happens when the page has no floating guide.
 */
package org.velreren.android.video.vip;

import org.velreren.android.video.ui.NaviUiController;
import org.velreren.android.video.ui.TabClickListener;

/**
 * The VIP navigation tab tapped (skin mode): the floating guide becomes active again.
 */
class AdVisibilityListener implements TabClickListener
{
    private final PhoneVipHomeUINew page;

    private final NaviUiController tabLayout;

    AdVisibilityListener(PhoneVipHomeUINew page, NaviUiController tabLayout)
    {
        this.page = page;
        this.tabLayout = tabLayout;
    }

    @Override
    public void onTabClick(int tabViewId)
    {
        if (page.floatingGuide != null)
        {
            page.floatingGuide.setActive(true);
        }
    }
}

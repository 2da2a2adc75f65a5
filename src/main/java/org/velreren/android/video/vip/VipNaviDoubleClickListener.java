package org.velreren.android.video.vip;

import org.velreren.android.video.ui.NaviUiController;
import org.velreren.android.video.ui.TabDoubleClickListener;

/**
 * The VIP navigation tab tapped again while shown: the shown VIP tab is told (action 2).
 */
class VipNaviDoubleClickListener implements TabDoubleClickListener
{
    private final PhoneVipHomeUINew page;

    private final NaviUiController tabLayout;

    VipNaviDoubleClickListener(PhoneVipHomeUINew page, NaviUiController tabLayout)
    {
        this.page = page;
        this.tabLayout = tabLayout;
    }

    @Override
    public void onTabDoubleClick(int tabViewId)
    {
        page.doClickNaviAction(2, tabLayout);
    }
}

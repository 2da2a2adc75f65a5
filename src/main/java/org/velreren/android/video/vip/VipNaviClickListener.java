package org.velreren.android.video.vip;

import org.velreren.android.video.ui.NaviUiController;
import org.velreren.android.video.ui.TabClickListener;

/**
 * The VIP navigation tab tapped: the shown VIP tab is told (action 1).
 */
class VipNaviClickListener implements TabClickListener
{
    private final PhoneVipHomeUINew page;

    private final NaviUiController tabLayout;

    VipNaviClickListener(PhoneVipHomeUINew page, NaviUiController tabLayout)
    {
        this.page = page;
        this.tabLayout = tabLayout;
    }

    @Override
    public void onTabClick(int tabViewId)
    {
        page.doClickNaviAction(1, tabLayout);
    }
}

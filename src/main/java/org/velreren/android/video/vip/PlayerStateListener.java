package org.velreren.android.video.vip;

import android.support.v4.view.ViewPager;

/**
 * The VIP tab pager moved: the selected tab is kept and the slide is counted.
 */
class PlayerStateListener implements ViewPager.OnPageChangeListener
{
    private final PhoneVipHomeUINew page;

    PlayerStateListener(PhoneVipHomeUINew page)
    {
        this.page = page;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        page.selectedTab = position;
        page.sendSlideClickPingback("tab_" + (position + 1));
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}

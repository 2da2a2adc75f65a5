package org.velreren.android.video.vip;

import org.velreren.android.video.view.PagerSlidingTabStrip;

/**
 * A VIP tab title tapped: the tap is counted.
 */
class WebViewCallbackImpl implements PagerSlidingTabStrip.OnTabClickListener
{
    private final PhoneVipHomeUINew page;

    WebViewCallbackImpl(PhoneVipHomeUINew page)
    {
        this.page = page;
    }

    @Override
    public void onTabClick(int position)
    {
        page.sendClickPingback("tab_" + (position + 1));
    }
}

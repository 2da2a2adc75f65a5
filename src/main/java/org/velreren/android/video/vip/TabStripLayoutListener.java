package org.velreren.android.video.vip;

import android.view.ViewTreeObserver;

/**
 * Once the tab strip is laid out, the tabs and the float tip are shown.
 */
class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    private final PhoneVipHomeUINew page;

    TabStripLayoutListener(PhoneVipHomeUINew page)
    {
        this.page = page;
    }

    @Override
    public void onGlobalLayout()
    {
        if (page.isAdded())
        {
            page.setTabsVisible(true);
        }
    }
}

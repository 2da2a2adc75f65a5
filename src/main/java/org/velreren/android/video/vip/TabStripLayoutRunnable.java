package org.velreren.android.video.vip;

/**
 * After the tabs were added, waits for the tab strip's layout.
 */
class TabStripLayoutRunnable implements Runnable
{
    private final PhoneVipHomeUINew page;

    TabStripLayoutRunnable(PhoneVipHomeUINew page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        if (page.isAdded())
        {
            // 页签条按 ViewPager 的页面标题建立页签
            page.tabStrip.setViewPager(page.viewPager);
            page.addTabStripLayoutListener();
        }
    }
}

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
            page.addTabStripLayoutListener();
        }
    }
}

package org.velreren.android.video.vip;

/**
 * Hides the VIP tip after its show time.
 */
class HideTipRunnable implements Runnable
{
    private final PhoneVipHomeUINew page;

    HideTipRunnable(PhoneVipHomeUINew page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        page.hideFloatingTip();
    }
}

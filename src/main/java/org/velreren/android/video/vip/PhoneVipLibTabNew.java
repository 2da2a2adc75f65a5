package org.velreren.android.video.vip;

/**
 * Library tab of the VIP tab.
 */
public class PhoneVipLibTabNew extends PhoneVipBaseTab
{
    public static PhoneVipLibTabNew newInstance(String url)
    {
        PhoneVipLibTabNew tab = new PhoneVipLibTabNew();
        tab.setArguments(buildArgs(url));
        return tab;
    }
}

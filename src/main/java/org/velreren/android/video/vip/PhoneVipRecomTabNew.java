/*
 * The factory builds the recommendation tab from the shared url arguments and adds the given index
 * to the same bundle under "index".
 */
package org.velreren.android.video.vip;

/**
 * Recommendation tab of the VIP tab.
 */
public class PhoneVipRecomTabNew extends PhoneVipBaseTab
{
    public static PhoneVipRecomTabNew newInstance(String url, int index)
    {
        PhoneVipRecomTabNew tab = new PhoneVipRecomTabNew();
        tab.setArguments(buildArgs(url));
        tab.getArguments().putInt("index", index);
        return tab;
    }
}

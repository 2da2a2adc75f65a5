/*
 * Receives the coupon tip from the data controller. With data and an attached page, it stores the
 * current time under a key suffixed with the logged-in user's id, then shows the floating guide.
 */
package org.velreren.android.video.vip;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;

/**
 * Coupon tips answer: shows the tip and records the day it was shown.
 */
class CouponTipsCallback implements VipHomeDataController.CouponTipsListener
{
    private final PhoneVipHomeUINew page;

    CouponTipsCallback(PhoneVipHomeUINew page)
    {
        this.page = page;
    }

    @Override
    public void onCouponTips(FloatingGuideData data)
    {
        if (data == null || !page.isAdded())
        {
            return;
        }
        // Without a login response no time is stored, but the guide is still shown.
        if (QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null)
        {
            SharedPreferencesFactory.set(page.getActivity(),
                    "lastShowCouponTipsTime_" + QYVideoLib.getUserInfo().getLoginResponse().getUserId(), System.currentTimeMillis());
        }
        page.showFloatingGuide(data);
    }
}

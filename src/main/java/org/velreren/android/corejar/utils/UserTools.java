package org.velreren.android.corejar.utils;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.UserStatus;
import org.velreren.android.corejar.model.VipInfo;

/**
 * Login and VIP checks. A null user means the current user (QYVideoLib.getUserInfo()).
 */
public class UserTools {

    private static UserInfo orCurrent(UserInfo userInfo) {
        return userInfo != null ? userInfo : QYVideoLib.getUserInfo();
    }

    public static boolean isLogin(UserInfo userInfo) {
        UserInfo user = orCurrent(userInfo);
        return user != null && user.getUserStatus() == UserStatus.LOGIN && user.getLoginResponse() != null;
    }

    private static VipInfo activeVip(UserInfo userInfo) {
        UserInfo user = orCurrent(userInfo);
        if (!isLogin(user) || user.getLoginResponse().vip == null) {
            return null;
        }
        VipInfo vip = user.getLoginResponse().vip;
        if (!"A00000".equals(vip.code) || !"1".equals(vip.status)) {
            return null;
        }
        return vip;
    }

    /** A logged-in user with an active gold (type "1") or product-type ("4") membership. */
    public static boolean isVip(UserInfo userInfo) {
        VipInfo vip = activeVip(userInfo);
        return vip != null && ("1".equals(vip.type) || "4".equals(vip.type));
    }

    /** A logged-in user with an active silver (type "3") membership. */
    public static boolean isSilverVip(UserInfo userInfo) {
        VipInfo vip = activeVip(userInfo);
        return vip != null && "3".equals(vip.type);
    }

    /** Whether days are left on a membership ("surplus" above 0). */
    public static boolean getVipSurplusStats(String surplus) {
        if (surplus == null || surplus.length() == 0) {
            return false;
        }
        try {
            return Integer.parseInt(surplus.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

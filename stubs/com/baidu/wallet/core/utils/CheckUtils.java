// Stand-in for the wallet SDK's input checks (com.baidu.wallet.core.utils): not the SDK.
package com.baidu.wallet.core.utils;

import java.util.regex.Pattern;

public final class CheckUtils {
    private static long lastClickTime;

    private CheckUtils() {
    }

    /** True for a second click within 500 ms of the one before. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /** A card number of 12 to 19 digits. */
    public static boolean isBandCardAvailable(String cardNo) {
        return cardNo != null && Pattern.matches("^\\d{12,19}$", cardNo);
    }

    public static boolean isMobileAvailable(String mobile) {
        return mobile != null && Pattern.matches("^1\\d{10}$", mobile);
    }

    public static boolean isUserNameAvailable(String name) {
        return name != null && name.trim().length() > 0 && name.trim().length() <= 40;
    }
}

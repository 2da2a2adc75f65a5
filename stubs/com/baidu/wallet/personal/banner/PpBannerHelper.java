// Stand-in for the wallet SDK's top banner switch (com.baidu.wallet.personal.banner): not the SDK; a preference.
package com.baidu.wallet.personal.banner;

import android.content.Context;

public final class PpBannerHelper {
    private static final String PREFS = "wallet_pp_banner";

    private PpBannerHelper() {
    }

    public static boolean isShowBanner(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("show_banner", true);
    }

    public static void setShowBanner(Context context, boolean show) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("show_banner", show).commit();
    }
}

// Stand-in for the wallet SDK's balance banner store (com.baidu.wallet.balance.store): not the SDK; preferences.
package com.baidu.wallet.balance.store;

import android.content.Context;

public final class ReceiveTimeStore {
    private static final String PREFS = "wallet_balance_receive";

    private ReceiveTimeStore() {
    }

    public static boolean shouldShowTopBanner(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("show_top_banner", false);
    }

    public static void setShowTopBanner(Context context, boolean show) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("show_top_banner", show).commit();
    }

    public static String getRecvCreateTime(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("recv_create_time", "");
    }

    public static void saveRecvCreateTime(Context context, String time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("recv_create_time", time).commit();
    }

    /** Nothing is held open between calls. */
    public static void release(Context context) {
    }
}

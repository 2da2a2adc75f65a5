// Stand-in for the wallet SDK's red-dot counters (com.baidu.wallet.home.store): not the SDK; preferences.
package com.baidu.wallet.home.store;

import android.content.Context;

public final class HomeRecordStore {
    private static final String PREFS = "wallet_home_record";

    private HomeRecordStore() {
    }

    private static long get(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(key, 0L);
    }

    private static void set(Context context, String key, long value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static long getRecvRedDotNum(Context context) {
        return get(context, "recv_red_dot");
    }

    public static void setRecvRedDotNum(Context context, long num) {
        set(context, "recv_red_dot", num);
    }

    public static long getRecordRedDotNum(Context context) {
        return get(context, "record_red_dot");
    }

    public static void setRecordRedDotNum(Context context, long num) {
        set(context, "record_red_dot", num);
    }

    public static void setLastRecvRedDotNum(Context context, long num) {
        set(context, "last_recv_red_dot", num);
    }

    public static void setLastRecordRedDotNum(Context context, long num) {
        set(context, "last_record_red_dot", num);
    }
}

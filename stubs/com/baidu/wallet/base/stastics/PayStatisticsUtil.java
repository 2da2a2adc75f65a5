// Stand-in for the wallet SDK's statistics front (com.baidu.wallet.base.stastics): not the SDK; nothing is sent.
package com.baidu.wallet.base.stastics;

import android.content.Context;

import java.util.Collection;

public final class PayStatisticsUtil {
    private PayStatisticsUtil() {
    }

    public static void initMTJForOnce(Context context) {
    }

    public static void onEvent(Context context, String event) {
    }

    public static void onEvent(Context context, String event, String label) {
    }

    public static void onEvent(Context context, String event, String label, Collection params) {
    }

    public static void onEvent(Context context, String event, String label, String value) {
    }

    public static void onEventStart(Context context, String event, String label) {
    }

    public static void onEventEnd(Context context, String event, int result) {
    }

    public static void onEventEnd(Context context, String event, int result, Collection params) {
    }

    public static void onEventEnd(Context context, String event, String label, String result) {
    }

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }

    public static void setIterOrder(Context context, String order) {
    }

    public static String genRealtimeLog(Context context, String page, String event, Collection params, String key) {
        return page + "|" + event + "|" + key;
    }

    public static void sendRealtimeLog(Context context, String log) {
    }
}

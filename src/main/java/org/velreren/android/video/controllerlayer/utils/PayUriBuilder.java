/*
 * Shared helpers for the payment screens. They build the pay page Uri and turn amounts in fen into
 * yuan text. They also send log lines, debug toasts and statistics events, and store the last
 * payment's data in preferences. Every method is static and no state is kept between calls.
 */
package org.velreren.android.video.controllerlayer.utils;

import android.content.Context;
import android.net.Uri;

import java.text.DecimalFormat;

import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.utils.UIUtils;

/**
 * 支付页面共用的小工具：拼支付页的 iqiyi-phone 地址、金额格式（分转元）、日志、统计与本地记录
 */
public class PayUriBuilder {

    private static final String TAG = "PayUriBuilder";

    /**
     * 支付页地址：iqiyi-phone://pay?pid=..&serviceCode=..&aid=..&orderId=..&productid=..&fr=..&extra=..&fc=..&fromtype=..&amount=..&tag=..
     */
    public static Uri buildPayUri(String pid, String serviceCode, String aid, String orderId, int productId,
            String fr, String extra, String fc, int fromType, int amount, String tag) {
        // Each parameter is added even when its value is missing, so the pay page always receives
        // all eleven keys in this fixed order; Uri.Builder percent-encodes every value.
        Uri.Builder builder = new Uri.Builder().scheme("iqiyi-phone").authority("pay");
        // A null string becomes an empty value, so a null pid yields "pid=" rather than a missing
        // key or the text "null".
        builder.appendQueryParameter("pid", pid == null ? "" : pid);
        builder.appendQueryParameter("serviceCode", serviceCode == null ? "" : serviceCode);
        builder.appendQueryParameter("aid", aid == null ? "" : aid);
        builder.appendQueryParameter("orderId", orderId == null ? "" : orderId);
        builder.appendQueryParameter("productid", String.valueOf(productId));
        builder.appendQueryParameter("fr", fr == null ? "" : fr);
        builder.appendQueryParameter("extra", extra == null ? "" : extra);
        builder.appendQueryParameter("fc", fc == null ? "" : fc);
        builder.appendQueryParameter("fromtype", String.valueOf(fromType));
        builder.appendQueryParameter("amount", String.valueOf(amount));
        builder.appendQueryParameter("tag", tag == null ? "" : tag);
        return builder.build();
    }

    /**
     * 分转元，保留两位小数，如 1500 为 "15.00"
     */
    public static String formatAmount(long fen) {
        // Dividing by 100.0 gives a double, so the cents survive: 5 becomes "0.05" and -150
        // becomes "-1.50".
        return new DecimalFormat("0.00").format(fen / 100.0);
    }

    /**
     * 分转元，去掉末尾的 0，如 1500 为 "15"，1550 为 "15.5"
     */
    public static String formatPrice(long fen) {
        return new DecimalFormat("0.##").format(fen / 100.0);
    }

    /**
     * 同 formatPrice(long)，金额为字符串（分）；非数字时原样返回
     */
    public static String formatPrice(String fen) {
        try {
            // A null argument throws on trim() and lands in the catch like any non-number;
            // surrounding spaces are allowed, so " 1550 " gives "15.5".
            return formatPrice(Long.parseLong(fen.trim()));
        } catch (Exception e) {
            // Falls back to the input unchanged, so "abc" returns "abc" and null returns an empty
            // string.
            return fen == null ? "" : fen;
        }
    }

    /**
     * The context is not used by this method or by logEvent and trace; all three write under the
     * same tag, and the last two only add a prefix.
     */
    public static void log(Context context, String msg) {
        Logger.log(TAG, msg);
    }

    public static void logEvent(Context context, String msg) {
        Logger.log(TAG, "event: " + msg);
    }

    public static void trace(Context context, String msg) {
        Logger.log(TAG, "trace: " + msg);
    }

    /**
     * 调试版本才提示
     */
    public static void showDebugMessage(Context context, String msg) {
        Logger.log(TAG, msg);
        // The message is logged in every build, but the toast appears only when debug logging is
        // on and a context was given.
        if (Logger.isDebug() && context != null) {
            UIUtils.toast(context, msg);
        }
    }

    public static void sendPingback(Context context, String label) {
        if (context != null) {
            BaiduStatisticsController.onEvent(context, "m_Pay", label);
        }
    }

    /**
     * 记下最近一次支付的数据（JSON），供支付结果页读取
     */
    public static void savePayData(Context context, String data) {
        // A null context drops the write; null data is stored as an empty string, so a reader of
        // LAST_PAY_DATA never gets null from this method.
        if (context != null) {
            SharedPreferencesFactory.set(context, "LAST_PAY_DATA", data == null ? "" : data);
        }
    }
}

/*
 * Clears the red dot on the "Mine" messages and reports that once. hideRedDot turns off the stored
 * red-dot flag and marks a report as pending, cancelNotification removes the red-dot notification,
 * and deliverPending sends one stats GET only while a report is pending.
 */
package org.velreren.android.corejar.pingback;

import android.app.NotificationManager;
import android.content.Context;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.basecore.http.HttpManager;

/**
 * “我的”消息红点：隐藏红点、取消对应的通知，并投递未发出的红点统计
 */
public class RedDotPingback {

    /** 有尚未投递的红点统计 */
    public static boolean pending = false;

    /** 红点消息通知的 id */
    public static final int NOTIFICATION_ID = 0x5244;

    public static void hideRedDot(Context context) {
        SharedPreferencesFactory.setMineMessageRedDotFlag(context, false);
        pending = true;
    }

    public static void cancelNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(NOTIFICATION_ID);
        }
    }

    public static void deliverPending(Context context) {
        if (!pending) {
            return;
        }
        // The flag is cleared before the request goes out, so back-to-back calls send the report
        // only once, whatever the request's outcome.
        pending = false;
        HttpManager.getInstance().httpGet(new HttpManager.Request<String>(context,
                "http://stats.example/v5/mbd/act?t=20&rseat=WD_reddot&rpage=WD"));
    }
}

/*
 * Static holder, filled from a map, that keeps the notification and id the download service uses
 * when it runs in the foreground.
 */
package com.iqiyi.video.download.notification;

import android.app.Notification;

import java.util.Map;

/**
 * 下载服务置为前台时使用的通知及其id
 */
public class ForegroundNotification {
    public static Notification notification;
    public static int notificationId;

    /** info："notification"（Notification）与 "notificationId"（Integer） */
    public static void setNotificationInfo(Map<String, Object> info) {
        if (info == null) {
            return;
        }
        // A missing key or a value of the wrong type leaves the previous value untouched, so a
        // partial map updates only what it carries.
        Object n = info.get("notification");
        if (n instanceof Notification) {
            notification = (Notification) n;
        }
        Object id = info.get("notificationId");
        if (id instanceof Integer) {
            notificationId = (Integer) id;
        }
    }
}

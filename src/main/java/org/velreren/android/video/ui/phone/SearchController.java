/*
 * Process-wide singleton that owns an ongoing notification which opens PhoneSearchActivity. The
 * enabled flag gates only showNotification. disable also cancels a posted notification, but enable
 * posts nothing, so showNotification must be called afterwards. Because NOTIFICATION_ID is reused,
 * repeated shows replace the entry rather than stacking it.
 */
package org.velreren.android.video.ui.phone;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.iqiyi.video.search.PhoneSearchActivity;

/**
 * The quick-search entry in the notification bar: showNotification puts it there (while search is
 * enabled), hideNotification removes it.
 */
public class SearchController {
    private static final int NOTIFICATION_ID = 0x5eac;
    private static final String CHANNEL_ID = "quick_search";
    private static SearchController instance;
    /**
     * Starts true, so the entry can be shown before enable is ever called.
     */
    private boolean enabled = true;

    /**
     * synchronized keeps lazy creation to a single instance across threads.
     */
    public static synchronized SearchController getInstance() {
        if (instance == null) {
            instance = new SearchController();
        }
        return instance;
    }

    public void enable(Context context) {
        enabled = true;
    }

    /**
     * Search is not available; the entry goes away.
     */
    public void disable(Context context) {
        enabled = false;
        hideNotification(context);
    }

    public void showNotification(Context context) {
        if (!enabled || context == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Intent intent = new Intent(context, PhoneSearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE gives the pending intent an explicit mutability, which recent Android
        // versions require.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        // From Android O every notification must name a channel. Creating a channel with an
        // existing ID is allowed, so doing it on each show is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Search", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // setOngoing keeps the user from swiping the entry away, so it stays until
        // hideNotification cancels it.
        builder.setSmallIcon(android.R.drawable.ic_menu_search).setContentTitle("搜索").setContentIntent(pi)
                .setOngoing(true);
        nm.notify(NOTIFICATION_ID, builder.build());
    }

    public void hideNotification(Context context) {
        if (context == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(NOTIFICATION_ID);
        }
    }
}

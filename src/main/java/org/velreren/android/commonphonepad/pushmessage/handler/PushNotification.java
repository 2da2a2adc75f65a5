package org.velreren.android.commonphonepad.pushmessage.handler;

import android.app.PendingIntent;
import android.widget.RemoteViews;

/**
 * What a push notification shows: its icon, flags, defaults, id, title, the intent a tap sends and,
 * for the custom styles, its content view.
 */
public class PushNotification {
    int layoutType;
    int flags;
    int defaults;
    String id;
    String title;
    PendingIntent contentIntent;
    RemoteViews contentView;

    public static PushNotification obtain() {
        return new PushNotification();
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setDefaults(int defaults) {
        this.defaults = defaults;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
    }

    public void setContentView(RemoteViews contentView) {
        this.contentView = contentView;
    }
}

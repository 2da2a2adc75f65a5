/*
 * Contract that PushMessageHandler uses to build notifications: a pending intent for taps, three
 * RemoteViews layouts taking title, content, a bitmap and an optional subtitle, a layout type, and
 * an availability flag that canPushMessage checks first.
 */
package org.velreren.android.commonphonepad.pushmessage.handler;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import org.velreren.android.corejar.model.PushMessage;

public interface PushNotificationBuilder {

   PendingIntent createPendingIntent(Context context, PushMessage pushMessage);

   RemoteViews createRemoteViews(Context context, String title, String content, Bitmap logo);

   RemoteViews createRemoteViewsWithSubtitle(Context context, String title, String content, String subtitle, Bitmap logo);

   RemoteViews createBigRemoteViews(Context context, String title, String content, Bitmap logo);

   int getLayoutType();

   boolean isAvailable();

}

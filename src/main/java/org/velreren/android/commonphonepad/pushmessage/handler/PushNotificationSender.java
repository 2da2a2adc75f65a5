package org.velreren.android.commonphonepad.pushmessage.handler;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import org.velreren.android.commonphonepad.pushmessage.PushMessageUtils;
import org.velreren.android.corejar.model.PushMessage;

/**
 * Posts a push notification: the plain style (title and text), the big picture style, or the
 * custom content view that the notification carries.
 */
class PushNotificationSender {

    /** The plain style: title and text. */
    static void send(Context context, PushMessage pushMessage, PushNotification noti, int style) {
        notify(context, noti, builder(context, pushMessage, noti));
    }

    /** The big picture style, with the message's picture. */
    static void send(Context context, PushMessage pushMessage, PushNotification noti, Bitmap bitmap) {
        NotificationCompat.Builder builder = builder(context, pushMessage, noti);
        builder.setLargeIcon(bitmap);
        builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
        notify(context, noti, builder);
    }

    /** The custom content view set on the notification. */
    static void send(Context context, PushMessage pushMessage, PushNotification noti) {
        NotificationCompat.Builder builder = builder(context, pushMessage, noti);
        builder.setContent(noti.contentView);
        notify(context, noti, builder);
    }

    private static NotificationCompat.Builder builder(Context context, PushMessage pushMessage, PushNotification noti) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(noti.layoutType)
                .setContentTitle(noti.title)
                .setContentText(pushMessage.msg.content)
                .setTicker(noti.title)
                .setDefaults(noti.defaults)
                .setContentIntent(noti.contentIntent)
                .setWhen(System.currentTimeMillis());
        return builder;
    }

    private static void notify(Context context, PushNotification noti, NotificationCompat.Builder builder) {
        android.app.Notification notification = builder.build();
        notification.flags |= noti.flags;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(PushMessageUtils.parseOrRandomId(noti.id), notification);
    }
}

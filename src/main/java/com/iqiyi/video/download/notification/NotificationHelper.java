/*
 * Posts and cancels the download service's status-bar notifications under three fixed ids: one for
 * the active download, one for the last finished, failed or deleted item, and one for network or
 * storage warnings. A single instance, created on the first getInstance call, holds three reusable
 * NotificationCompat builders. Each show or notify method overwrites the fields it needs on its
 * builder, and anything it leaves unset carries over from earlier calls. Item notifications pick
 * one of two custom layouts by device name, fill in status, title, progress and cover, then build
 * and post. Failures are logged, or silently dropped for warnings, and return null. Cover bitmaps
 * arrive through listeners handed to ImageLoader, which write into the same RemoteViews that is
 * set as content.
 */
package com.iqiyi.video.download.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.utils.ResourcesTool;

public class NotificationHelper {
    static final String TAG = NotificationHelper.class.getSimpleName();
    /**
     * Used for start and progress; the service's foreground entry, removed when the queue stops.
     */
    public static final int NOTIFICATION_DOWNLOAD = 20;
    /**
     * Used for success, error and delete, so the later one replaces the earlier; it outlives the queue.
     */
    public static final int NOTIFICATION_DONE = 21;
    /**
     * A single slot for the no-network, non-Wi-Fi pause and storage warnings, so each one replaces
     * the one before; cancelEnvironment clears it.
     */
    public static final int NOTIFICATION_ENV = 22;

    /**
     * Created once by getInstance and kept for the rest of the process.
     */
    private static NotificationHelper instance;
    NotificationManager notificationManager;

    /**
     * Shared by the success and delete notices, both posted under NOTIFICATION_DONE; each call
     * resets content, when, ticker, ongoing and auto-cancel before building.
     */
    NotificationCompat.Builder completeBuilder;
    /**
     * Shared by the start, progress, error and foreground notifications. Fields that one caller
     * sets and another does not, such as the content intent or priority, carry over between them.
     */
    private NotificationCompat.Builder downloadBuilder;
    /**
     * Shared by the three environment warnings, which use the standard title and text rather than
     * a custom layout.
     */
    private NotificationCompat.Builder networkBuilder;
    private PendingIntent defaultIntent;

    private Context context;

    /**
     * Looks up the system NotificationManager and creates the builders once; every later
     * notification reuses them.
     */
    private NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        downloadBuilder = new NotificationCompat.Builder(context);
        completeBuilder = new NotificationCompat.Builder(context);
        networkBuilder = new NotificationCompat.Builder(context);
        defaultIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Lazily creates the singleton under the class lock. The context given on the first call is
     * the one kept, and contexts passed later are ignored.
     */
    public static NotificationHelper getInstance(Context context) {
        synchronized (NotificationHelper.class) {
            if (instance == null) {
                instance = new NotificationHelper(context);
            }
        }

        return instance;
    }

    /**
     * Builds the tap action that opens the download list screen by explicit class name inside this
     * app's package, with single-top so an existing top instance is reused. Request code 0 with
     * FLAG_UPDATE_CURRENT means repeat calls return the same PendingIntent with refreshed extras.
     * Any exception yields null, which then becomes the content intent.
     */
    final PendingIntent getMainPendingIntent() {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setComponent(new ComponentName(context.getPackageName(), "org.velreren.android.video.ui.phone.download.PhoneDownloadActivity"));
            intent.putExtra("fromType", 1);
            intent.putExtra("hasMore", true);
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Picks the small icon by platform level: one drawable below API 21 (Lollipop), another from
     * 21 on.
     */
    public int getSmallIconResId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return ResourcesTool.getResourceIdForDrawable("qiyi_icon_notification");
        } else {
            return ResourcesTool.getResourceIdForDrawable("iqiyi_notification_small_icon");
        }
    }


    /**
     * 删除完成
     */
    public Notification showDeleteDone(String info, final DownloadObject downloadObject) {
        // The null check only guards this log line; imgUrl is read right after, so callers must
        // pass a non-null object.
        if (downloadObject != null) {
            Logger.log(TAG, "deleteDone>>video = " + downloadObject.getName() + info);
        }
        String imageUrl = downloadObject.imgUrl;
        Logger.log(TAG, "imageUrl = " + imageUrl);

        // Starts from the alternate layout and falls back to the standard one unless the device
        // name is non-empty and contains the tested vendor marker. Every item notification below
        // repeats the same choice.
        String phoneDownLoadNotificationLayout = "phone_download_notification_layout_for_hw";
        String deviceName = Utility.getDeviceName2();
        Logger.log(TAG, "deviceName = " + deviceName);
        if (TextUtils.isEmpty(deviceName) || !deviceName.contains("HUAWEI")) {
            phoneDownLoadNotificationLayout = "phone_download_notification_layout";
        }
        Logger.log(TAG, phoneDownLoadNotificationLayout);
        final RemoteViews views = new RemoteViews(context.getPackageName(), ResourcesTool.getResourceIdForLayout(phoneDownLoadNotificationLayout));

        // The RemoteViews is fresh, so this records a clear that empties any image the layout
        // declares. The listener's setImageViewBitmap, if it runs, is recorded after it and wins.
        views.setImageViewBitmap(ResourcesTool.getResourceIdForID("iv_cover"), null);
        // The listener writes into views, the same object that becomes the content below.
        ImageLoader.loadImage(context, imageUrl, new CoverBitmapListener(this, views), true);


        // info is placed directly before the deleted label with no space added: info "Episode 1"
        // makes both the status and the ticker read "Episode 1已删除".
        views.setTextViewText(ResourcesTool.getResourceIdForID("tv_status"), info + "已删除");
        views.setTextColor(ResourcesTool.getResourceIdForID("tv_status"), Color.parseColor("#666666"));
        views.setTextViewText(ResourcesTool.getResourceIdForID("tv_title"), "");

        // Not ongoing and auto-cancel, so the user can swipe it away and a tap removes it. Posted
        // under NOTIFICATION_DONE, it replaces any earlier success or error notice.
        completeBuilder
                .setContent(views)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(getSmallIconResId())
                .setTicker(info + "已删除")
                .setOngoing(false)
                .setAutoCancel(true);

        // A null intent from getMainPendingIntent leaves the entry with no tap action.
        completeBuilder.setContentIntent(getMainPendingIntent());

        // Build and notify failures are logged and turn into a null return, so callers must handle
        // null.
        try {
            Notification notification = completeBuilder.build();
            notificationManager.notify(NOTIFICATION_DONE, notification);
            return notification;
        } catch (Exception e) {
            Logger.log(TAG, "deleteDone error msg = " + e.getMessage());
        }
        return null;
    }

    /**
     * 开始缓存
     */
    public Notification showStartUndone(DownloadObject downloadObject) {
        // Only the log line is guarded; downloadObject must be non-null because its fields are
        // read below.
        if (downloadObject != null) {
            Logger.log(TAG, "startUndone>>video = " + downloadObject.getFullName());
        }

        String phoneDownLoadNotificationLayout = "phone_download_notification_layout_for_hw";
        String deviceName = Utility.getDeviceName2();
        Logger.log(TAG, "deviceName = " + deviceName);
        if (TextUtils.isEmpty(deviceName) || !deviceName.contains("HUAWEI")) {
            phoneDownLoadNotificationLayout = "phone_download_notification_layout";
        }
        Logger.log(TAG, phoneDownLoadNotificationLayout);
        RemoteViews views = new RemoteViews(context.getPackageName(), ResourcesTool.getResourceIdForLayout(phoneDownLoadNotificationLayout));
        ImageLoader.loadImage(context, downloadObject.imgUrl, new CoverImageListener(this, views), true);

        views.setTextViewText(ResourcesTool.getResourceIdForID("tv_status"), "开始缓存");
        views.setTextColor(ResourcesTool.getResourceIdForID("tv_status"), Color.parseColor("#333333"));
        views.setTextViewText(ResourcesTool.getResourceIdForID("tv_title"), downloadObject.getFullName());

        // Hides the progress text and bar because no byte counts are shown yet; showUpdateUndone
        // makes them visible again on its own fresh views.
        views.setViewVisibility(ResourcesTool.getResourceIdForID("tv_progress"), View.GONE);
        views.setViewVisibility(ResourcesTool.getResourceIdForID("pb_progress"), View.GONE);

        // Ongoing without auto-cancel keeps the entry until cancelUndone or clearNotifications
        // removes it. It is posted under NOTIFICATION_DOWNLOAD, the id that
        // getForegroundNotificationId returns, so it updates that entry in place.
        downloadBuilder.setContent(views)
                .setSmallIcon(getSmallIconResId())
                .setWhen(0)
                .setTicker(downloadObject.getFullName() + " 开始缓存")
                .setOngoing(true)
                .setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        downloadBuilder.setContentIntent(getMainPendingIntent());
        try {
            Notification notification = downloadBuilder.build();
            notificationManager.notify(NOTIFICATION_DOWNLOAD, notification);
            return notification;
        } catch (Exception e) {
            Logger.log(TAG, "startUndone error msg = " + e.getMessage());
        }

        return null;
    }


    /**
     * 缓存错误
     */
    public Notification showErrorDone(DownloadObject downloadObject, String info) {
        if (downloadObject != null) {
            Logger.log(TAG, "errorDone>>video = " + downloadObject.getFullName());
        }
        String phoneDownLoadNotificationLayout = "phone_download_notification_layout_for_hw";
        String deviceName = Utility.getDeviceName2();
        Logger.log(TAG, "deviceName = " + deviceName);
        if (TextUtils.isEmpty(deviceName) || !deviceName.contains("HUAWEI")) {
            phoneDownLoadNotificationLayout = "phone_download_notification_layout";
        }
        Logger.log(TAG, phoneDownLoadNotificationLayout);
        final RemoteViews views = new RemoteViews(context.getPackageName(), ResourcesTool.getResourceIdForLayout(phoneDownLoadNotificationLayout));
        ImageLoader.loadImage(context, downloadObject.imgUrl, new CoverBitmapListener(this, views), true);

        // The status text invites a tap, which goes through the content intent set below.
        views.setTextViewText(ResourcesTool.getResourceIdForID("tv_status"), "缓存失败,点击查看");
        views.setTextColor(ResourcesTool.getResourceIdForID("tv_status"), Color.parseColor("#fc3d39"));
        views.setTextViewText(ResourcesTool.getResourceIdForID("tv_title"), downloadObject.getFullName());

        // Hides the progress views so a failed item shows only its status and title.
        views.setViewVisibility(ResourcesTool.getResourceIdForID("tv_progress"), View.GONE);
        views.setViewVisibility(ResourcesTool.getResourceIdForID("pb_progress"), View.GONE);

        // Ongoing blocks swiping, while auto-cancel still removes the entry when it is tapped.
        // Later progress and start calls clear auto-cancel again on this builder.
        downloadBuilder.setContent(views)
                .setSmallIcon(getSmallIconResId())
                .setWhen(System.currentTimeMillis())
                .setTicker(downloadObject.getFullName() + " " + info)
                .setOngoing(true)
                .setAutoCancel(true);
        // This content intent stays on downloadBuilder, and showUpdateUndone never sets one, so
        // later progress notifications tap through to the same screen.
        downloadBuilder.setContentIntent(getMainPendingIntent());


        // Built on downloadBuilder but posted under NOTIFICATION_DONE. The in-progress entry under
        // NOTIFICATION_DOWNLOAD therefore stays until it is cancelled separately, and this entry
        // replaces any earlier success or delete notice.
        try {
            Notification notification = downloadBuilder.build();
            notificationManager.notify(NOTIFICATION_DONE, notification);
            return notification;
        } catch (Exception e) {
            Logger.log(TAG, "errorDone error msg = " + e.getMessage());
        }
        return null;

    }

    /**
     * 下载更新
     */
    public Notification showUpdateUndone(DownloadObject downloadObject) {

        if (downloadObject != null) {
            Logger.log(TAG, "updateUndone>>video = " + downloadObject.getFullName());
        }

        long fileSize = downloadObject.fileSize;
        long completeSize = downloadObject.getCompleteSize();

        // Both byte counts are clamped to at least 0, and the done count to at most the total, so
        // the bar never goes negative or past full: 120 done of 100 shows as 100 of 100.
        fileSize = Math.max(0, fileSize);
        completeSize = Math.max(0, completeSize);

        long max = fileSize;
        long progress = completeSize;

        progress = Math.min(progress, max);

        // The percent text comes from the object's own progress field cast to int, not from the
        // byte counts; a fractional value such as 42.9 shows as "(42%)".
        int percent = (int) downloadObject.progress;

        String progressString = "(" + percent + "%)";


        String phoneDownLoadNotificationLayout = "phone_download_notification_layout_for_hw";
        String deviceName = Utility.getDeviceName2();
        Logger.log(TAG, "deviceName = " + deviceName);
        if (TextUtils.isEmpty(deviceName) || !deviceName.contains("HUAWEI")) {
            phoneDownLoadNotificationLayout = "phone_download_notification_layout";
        }
        Logger.log(TAG, phoneDownLoadNotificationLayout);

        RemoteViews views = new RemoteViews(context.getPackageName(), ResourcesTool.getResourceIdForLayout(phoneDownLoadNotificationLayout));
        ImageLoader.loadImage(context, downloadObject.imgUrl, new CoverBitmapListener(this, views), true);


        views.setTextViewText(ResourcesTool.getResourceIdForID("tv_status"), "正在缓存");
        views.setTextViewText(ResourcesTool.getResourceIdForID("tv_progress"), progressString);
        views.setTextViewText(ResourcesTool.getResourceIdForID("tv_title"), downloadObject.getFullName());

        // Halves both values together until the total fits in an int, roughly keeping their ratio.
        // A total of 5,000,000,000 with 3,000,000,000 done becomes 1,250,000,000 and 750,000,000
        // after two shifts, still 60%. Because progress never exceeds max, it fits as well.
        while (max > Integer.MAX_VALUE) {
            max >>= 1;
            progress >>= 1;
        }
        views.setProgressBar(ResourcesTool.getResourceIdForID("pb_progress"), (int) max, (int) progress, false);


        // Set explicitly because each RemoteViews replays only its own actions on the layout, and
        // the start and error views hide these.
        views.setViewVisibility(ResourcesTool.getResourceIdForID("tv_progress"), View.VISIBLE);
        views.setViewVisibility(ResourcesTool.getResourceIdForID("pb_progress"), View.VISIBLE);

        // A null ticker means repeated progress posts carry no ticker text. Ongoing,
        // non-cancelling and high priority match the start notice, which shares this id.
        downloadBuilder.setContent(views)
                .setSmallIcon(getSmallIconResId())
                .setWhen(0)
                .setTicker(null)
                .setOngoing(true)
                .setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        try {
            Notification notification = downloadBuilder.build();
            notificationManager.notify(NOTIFICATION_DOWNLOAD, notification);
            return notification;
        } catch (Exception e) {
            Logger.log(TAG, "updateUndone error msg = " + e.getMessage());
        }
        return null;

    }

    /**
     * 取消正在下载的通知
     */
    public void cancelUndone() {
        // Removes only the in-progress entry; finished and warning entries stay.
        Logger.log(TAG, "cancelUndone");
        notificationManager.cancel(NOTIFICATION_DOWNLOAD);
    }

    /**
     * 网络相关
     */
    public Notification notifyNetworkOff() {
        Logger.log(TAG, "notifyNetworkOff");

        // The ticker and the title share one string resource; the content text comes from a second
        // one.
        CharSequence ticker = context.getText(ResourcesTool.getResourceIdForString("phone_download_notification_no_net"));
        CharSequence contentText = context.getText(ResourcesTool.getResourceIdForString("phone_download_notification_no_net_content"));

        // Swipeable, and removed when tapped.
        networkBuilder
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(getSmallIconResId())
                .setTicker(ticker)
                .setContentTitle(ticker)
                .setContentText(contentText)
                .setOngoing(false)
                .setAutoCancel(true);
        // Tapping opens the system wireless settings.
        networkBuilder.setContentIntent(getWifiSettingsIntent());

        // Failures are dropped without logging and return null.
        try {
            Notification notification = networkBuilder.build();
            notificationManager.notify(NOTIFICATION_ENV, notification);
            return notification;
        } catch (Exception e) {
        }
        return null;

    }

    /**
     * 缓存成功
     */
    public Notification showSuccessDone(final DownloadObject downloadObject) {

        // Only the log is guarded; downloadObject must be non-null, since imgUrl and the name are
        // read below.
        if (downloadObject != null) {
            Logger.log(TAG, "successDone>>video = " + downloadObject.getFullName());
        }
        String phoneDownLoadNotificationLayout = "phone_download_notification_layout_for_hw";
        String deviceName = Utility.getDeviceName2();
        Logger.log(TAG, "deviceName = " + deviceName);
        if (TextUtils.isEmpty(deviceName) || !deviceName.contains("HUAWEI")) {
            phoneDownLoadNotificationLayout = "phone_download_notification_layout";
        }
        Logger.log(TAG, phoneDownLoadNotificationLayout);
        final RemoteViews views = new RemoteViews(context.getPackageName(), ResourcesTool.getResourceIdForLayout(phoneDownLoadNotificationLayout));
        ImageLoader.loadImage(context, downloadObject.imgUrl, new CoverBitmapListener(this, views), true);
        views.setTextViewText(ResourcesTool.getResourceIdForID("tv_status"), "缓存完成,点击查看");
        views.setTextColor(ResourcesTool.getResourceIdForID("tv_status"), Color.parseColor("#0bbe06"));
        views.setTextViewText(ResourcesTool.getResourceIdForID("tv_title"), downloadObject.getFullName());

        // Uses completeBuilder and NOTIFICATION_DONE like showDeleteDone, so a success notice
        // replaces a delete or error notice, and the reverse.
        completeBuilder
                .setContent(views)
                .setSmallIcon(getSmallIconResId())
                .setWhen(System.currentTimeMillis())
                .setTicker(downloadObject.getFullName() + "缓存完成")
                .setOngoing(false)
                .setAutoCancel(true);

        completeBuilder.setContentIntent(getMainPendingIntent());
        try {
            Notification notification = completeBuilder.build();
            notificationManager.notify(NOTIFICATION_DONE, notification);
            return notification;
        } catch (Exception e) {
            Logger.log(TAG, "successDone error msg = " + e.getMessage());
        }
        return null;
    }

    /**
     * 非WiFi下暂停缓存
     */
    public Notification notifyNetwork3G() {
        Logger.log(TAG, "notifyNetwork3G");

        // Same shape as notifyNetworkOff with different strings; it replaces whichever warning
        // currently holds NOTIFICATION_ENV.
        CharSequence ticker = context.getText(ResourcesTool.getResourceIdForString("phone_download_toast_pause_download_not_under_wifi_title"));
        CharSequence contentText = context.getText(ResourcesTool.getResourceIdForString("phone_download_toast_pause_download_not_under_wifi"));

        networkBuilder
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(getSmallIconResId())
                .setTicker(ticker)
                .setContentTitle(ticker)
                .setContentText(contentText)
                .setOngoing(false)
                .setAutoCancel(true);
        networkBuilder.setContentIntent(getWifiSettingsIntent());

        try {
            Notification notification = networkBuilder.build();
            notificationManager.notify(NOTIFICATION_ENV, notification);
            return notification;
        } catch (Exception e) {
        }
        return null;

    }

    /**
     * 存储卡不可用
     */
    public Notification notifySDCardUnavailable() {
        Logger.log(TAG, "notifySDCardUnavailable");

        // Uses the same wireless settings tap action as the network warnings.
        CharSequence ticker = context.getText(ResourcesTool.getResourceIdForString("phone_download_scard_not_available_notification"));
        CharSequence contentText = context.getText(ResourcesTool.getResourceIdForString("phone_download_notification_loading_content"));

        networkBuilder
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(getSmallIconResId())
                .setTicker(ticker)
                .setContentTitle(ticker)
                .setContentText(contentText)
                .setOngoing(false)
                .setAutoCancel(true);
        try {
            // Here setContentIntent sits inside the try, so a failure while creating the settings
            // PendingIntent also returns null.
            networkBuilder.setContentIntent(getWifiSettingsIntent());
            Notification notification = networkBuilder.build();
            notificationManager.notify(NOTIFICATION_ENV, notification);
            return notification;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 取消以上通知
     */
    public void cancelEnvironment() {
        Logger.log(TAG, "cancelEnvironment");
        // Clears whichever warning currently holds the environment slot.
        notificationManager.cancel(NOTIFICATION_ENV);
    }


    public void release() {

    }

    /**
     * Cancels all three ids, including the finished and warning entries that cancelUndone leaves
     * in place.
     */
    public void clearNotifications() {
        Logger.log(TAG, "清除通知栏");
        notificationManager.cancel(NOTIFICATION_DOWNLOAD);
        notificationManager.cancel(NOTIFICATION_DONE);
        notificationManager.cancel(NOTIFICATION_ENV);
    }

    /**
     * The same id that the start and progress posts use, so once the caller posts the foreground
     * notification, those posts update it instead of adding new entries.
     */
    public int getForegroundNotificationId() {
        Logger.log(TAG, "getForegroundNotificationId");
        return NOTIFICATION_DOWNLOAD;
    }

    /**
     * Clears title, text and ticker but keeps any content view and other flags left by earlier calls on
     * the shared builder. Build failures return null.
     */
    public Notification getForegroundNotification() {
        Logger.log(TAG, "getForegroundNotification");
        downloadBuilder.setWhen(0)
                .setSmallIcon(getSmallIconResId())
                .setTicker(null)
                .setContentTitle(null)
                .setContentText(null)
                .setOngoing(true)
                .setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        downloadBuilder.setContentIntent(getMainPendingIntent());
        try {
            // Only builds; nothing is posted here.
            return downloadBuilder.build();
        } catch (Exception e) {

        }
        return null;

    }

    /**
     * Request code 0 matches getMainPendingIntent, but the two intents differ in action and
     * component, so the system keeps them as separate PendingIntents.
     */
    public PendingIntent getWifiSettingsIntent() {
        Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}

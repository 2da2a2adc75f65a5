/*
 * Long-running service that hosts push handling and the mini-player overlay. onCreate shows the
 * floating view, registers the service in PhoneGlobals, and starts push tasks while the push-off
 * setting is unset; onDestroy undoes the registration and the overlay. Intents arriving in onStart
 * are routed by action: raw messages go to a PushMessageTask on the single background thread, and
 * other actions restart push, start queued downloads or deliver a join notice. Type 28 join
 * notices are not shown when they arrive; they are scheduled with AlarmManager and come back
 * through JoinActionAlarmReceiver as a new intent.
 */
package org.velreren.android.commonphonepad.pushmessage;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.io.File;

import org.velreren.android.commonphonepad.PhoneGlobals;
import org.velreren.android.commonphonepad.miniplay.FloatingPlayerView;
import org.velreren.android.commonphonepad.miniplay.MiniPlayManager;
import org.velreren.android.commonphonepad.pushmessage.baidu.PushNotificationBuilder;
import org.velreren.android.commonphonepad.pushmessage.handler.PushMessageHandler;
import org.velreren.android.commonphonepad.pushmessage.qiyi.PushTaskManager;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.AtNotice;
import org.velreren.android.corejar.model.PushMessage;
import org.velreren.android.corejar.utils.IntentUtils;
import org.velreren.android.message.pingback.PushPingbackInfo;
import org.velreren.android.message.pingback.PushPingbackManager;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.controllerlayer.AppDownloadManager;
import org.velreren.android.video.controllerlayer.ServiceManager;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.store.PropertyFile;
import org.velreren.basecore.utils.StringUtils;

public class PushMessageService extends Service {

    private static boolean started = false;
    private PushBinder binder = new PushBinder(this);
    SharedPreferences pushPrefs;

    boolean raiseEnabled = true;

    String[] pushTags;
    String versionName;

    Context context;
    int daemonTimes = 0;
    boolean timesPending;

    public Context getContext() {
        // Caches the application context on first use; onCreate calls this before other methods
        // read the field directly.
        if (context == null) {
            context = getApplicationContext();
        }
        return context;
    }


    @Override
    public IBinder onBind(Intent intent) {
        Logger.log("PushMessageService", "onBind(Intent intent) called");
        return binder;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The same singleton view is reused, so a configuration change re-lays out the existing
        // overlay for the pad.
        FloatingPlayerView floatingView = MiniPlayManager.getInstance().getFloatingView(this);
        floatingView.adjustForPad();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.log("PushMessageService", "onCreate() called");

        if (pushPrefs == null) {
            pushPrefs = getSharedPreferences("pushMsgIdSharedPreference",
                    Context.MODE_PRIVATE);
        }

        //启动小窗浮层入口
        MiniPlayManager.getInstance().show(this);


        IntentFilter usbDeviceStateFilter = new IntentFilter();
        usbDeviceStateFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        usbDeviceStateFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        usbDeviceStateFilter.addDataScheme("file");

        // The service registers itself only when the slot is empty; onDestroy clears the slot only
        // when it still points at this instance.
        if (PhoneGlobals.pushService == null) {
            PhoneGlobals.pushService = this;
        }

        try {
            // The getContext() call in this condition sets the context field, which the next line
            // relies on; push starts only while the push-off setting reads "-1", its default.
            if ("-1".equals(SharedPreferencesFactory.getSettingPushMsgOff(getContext(), "-1"))) {
                String fn = context.getDir("daemon_conf", Context.MODE_MULTI_PROCESS)
                        .getAbsolutePath()
                        + File.separator
                        + "pushservice_other_daemon.conf";
                PropertyFile conf = new PropertyFile(fn);
                Logger.log("ServiceDaemon_my", fn);
                // The counter is read from a property file in the app's daemon_conf directory.
                daemonTimes = conf.getInt("qiyi.service.times");

                PushTaskManager.getInstance().startPush(true);
            }

            // Looked up once per instance and kept.
            if (versionName == null || versionName.equals("")) {
                versionName = getPackageManager().getPackageInfo(getPackageName(),
                        PackageManager.GET_CONFIGURATIONS).versionName;
            }

        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("PushMessageService", "onDestroy  called");
        if (PhoneGlobals.pushService == this) {
            PhoneGlobals.pushService = null;
        }
        // Errors from tearing down the overlay are printed rather than thrown.
        try {
            //关闭小窗浮层入口
            MiniPlayManager.getInstance().hide(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Logger.log("PushMessageService", "onStart  called");
        super.onStart(intent, startId);
        Logger.log("PushMessageService", " handleIntent(intent);   ");
        // The system can restart the service with a null intent; that case does nothing.
        if (intent == null) {
            return;
        }
        handleIntent(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.log("PushMessageService", "onUnbind  called");
        return super.onUnbind(intent);
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        // Empty messages are dropped; the others are processed on BackgroundExecutor's single
        // worker, one at a time, off the main thread.
        if (action != null && "com.velreren.push.action.MESSAGE".equals(action)) {
            Logger.log("PushMessageService", " else if (Utils.ACTION_MESSAGE.equals(action)) {。。。。  + APPID : " + PushTaskManager.appId);
            String message = IntentUtils.getStringExtra(intent, "message");
            String sdk = IntentUtils.getStringExtra(intent, "sdk");
            if (!StringUtils.isEmpty(message)) {
                BackgroundExecutor.getInstance().execute(
                        new PushMessageTask(this, message, sdk));
            }
        } else if (!StringUtils.isEmpty(action) && "org.velreren.android.pushmsg.QY_PUSH_TO_STARTPUSH_BY_INITRESULT_ACTION".equals(action)) {
            PushTaskManager.getInstance().startPush(false);
        } else if (!StringUtils.isEmpty(action) && "org.velreren.android.video.controllerlayer.START_DOWNLOAD_BACKGOURD".equals(action)) {
            AppDownloadManager.startPendingDownloadsOnWifi(this);
        } else if (!StringUtils.isEmpty(action) && "org.velreren.android.commonphonepad.pushmessage.JoinActionAlarmReceiver".equals(action)) {

            // The notice comes from the alarm set by scheduleJoinAction; while the app is in the
            // foreground it is dispatched in-app, otherwise it becomes a system notification.
            AtNotice atNotice = (AtNotice) intent.getSerializableExtra("NOTICE_KEY");
            if (PushMessageUtils.isAppOnForeground(context)) {
                PushMessageUtils.dispatchPushMessage(context, atNotice);
            } else {
                showJoinActionNotification(atNotice);
            }
        }

    }

    void handlePushMessage(PushMessage pm) {
        if (pm != null) {
            Logger.logTagged("PushMessageService", "PushMessageService", "现在开始处理接收到的推送消息！");
            // Type 28 join notices skip the handler and are scheduled as alarms; every other type
            // goes to PushMessageHandler, after a default notification builder is installed if
            // none is set.
            if (pm.type != 28) {
                if (PushMessageHandler.getInstance(context).getNotificationBuilder() == null) {
                    PushMessageHandler.getInstance(context).setNotificationBuilder(new PushNotificationBuilder());
                }
                PushMessageHandler.getInstance(getContext()).handlePushMessage(pm);
                Logger.logTagged("PushMessageService", "PushMessageService", "现在已处理完接收到的推送消息！");
            } else {
                scheduleJoinAction(pm);//一起任务先加入闹钟提醒，提前发送一起通知
            }
        }
    }


    private void showJoinActionNotification(AtNotice atNotice) {
        int notificationId;

        if (PushMessageHandler.getInstance(getContext()).getNotificationBuilder() == null) {
            PushMessageHandler.getInstance(getContext()).setNotificationBuilder(
                    new PushNotificationBuilder());
        }
        // This value is the PendingIntent request code; notify below calls parseOrRandomId again
        // for the notification id.
        notificationId = PushMessageUtils.parseOrRandomId(atNotice.getId());
        PushPingbackInfo pingbackInfo = new PushPingbackInfo(atNotice.getId(), "-1", "28");

        Intent intent = new Intent("org.velreren.android.video.pushmessage.PUSH_MSG");
        intent.putExtra("pushContent", atNotice.getContent());
        intent.putExtra("pushType", 28);
        intent.putExtra("requestCode", notificationId + "");
        intent.putExtra("NOTICE_KEY", atNotice);
        intent.putExtra("message_pingback_key", pingbackInfo);
        // setPackage limits the broadcast to this app's own receivers.
        intent.setPackage(context.getPackageName());
        // FLAG_UPDATE_CURRENT lets a later notice with the same request code refresh the extras of
        // the existing PendingIntent.
        PendingIntent pdi = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mNotificationMgr = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(context);
        // The small icon comes from getLayoutType of a new PushNotificationBuilder, and the
        // notification cancels itself when tapped.
        mNotifyBuilder.setContentTitle(atNotice.getTitle())
                .setContentText(atNotice.getContent())
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pdi)
                .setTicker(atNotice.getTitle())
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(new PushNotificationBuilder().getLayoutType());

        mNotificationMgr
                .notify(PushMessageUtils.parseOrRandomId(atNotice.getId()),
                        mNotifyBuilder.build());

        // The receive pingback is sent after the notification is posted.
        PushPingbackManager.getInstance().sendReceivePingback(context, "PushMessageService", pingbackInfo);
    }


    /*刷新首页请求*/
    final void updateMainPageData() {
        // Acts only while the main activity exists: it clears the cached home_recommend page and
        // calls the page listener's onPageUpdated, if a listener is set.
        if (MainActivity.instance != null) {
            Logger.log("PushMessageService", "updateMainPageData");
            ServiceManager.getInstance().setPageData("home_recommend", (Page) null);
            if (ServiceManager.getInstance().getPageListener() != null) {
                ServiceManager.getInstance().getPageListener().onPageUpdated();
            }
        }
    }

    private void scheduleJoinAction(PushMessage pm) {
        Intent intent = new Intent(this, JoinActionAlarmReceiver.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("NOTICE_KEY", pm.notice);
        // Every join notice uses request code 0 and the same target, so they share one
        // PendingIntent and a new schedule replaces the earlier alarm and its notice. For example,
        // a start of 1,000,000 ms with 300 advance seconds fires at 700,000 ms.
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //获取闹钟服务
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP 需要绝对时间：开始时间减去提前量
        am.set(AlarmManager.RTC_WAKEUP,
                pm.notice.getStartTime() - pm.notice.getAdvanceSeconds() * 1000,
                sender);
    }

}

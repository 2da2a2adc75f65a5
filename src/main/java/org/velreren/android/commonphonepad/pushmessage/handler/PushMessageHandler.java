/*
 * Filters incoming push messages and turns the ones that pass into system notifications or in-app
 * messages. handlePushMessage first checks the user's push switch and that both title and content
 * are present. It then routes types 26 and 27 to the main activity or the page dispatcher, and
 * hands the rest to dispatchMessage. dispatchMessage applies the settings and duplicate-id checks
 * in canPushMessage and may notify callbackHandler while the app is in front. It then either goes
 * through dispatchPushMessage for messages with pictures or calls sendNotification directly. Each
 * rejection posts a pingback whose error code names the failed check, and the last sent message id
 * is stored for deduplication.
 */
package org.velreren.android.commonphonepad.pushmessage.handler;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.List;

import org.velreren.android.commonphonepad.pushmessage.PushMessageDispatcher;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.Game;
import org.velreren.android.corejar.model.PushMessage;
import org.velreren.android.message.pingback.PushPingbackInfo;
import org.velreren.android.message.pingback.PushPingbackManager;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.activitys.CategoryDetailActivity;
import org.velreren.android.video.controllerlayer.PingbackDispatcher;
import org.velreren.android.video.controllerlayer.PingbackType;
import org.velreren.basecore.utils.StringUtils;

public class PushMessageHandler
{
    /**
     * Single shared instance, replaced by getInstance whenever it is called with a different
     * context.
     */
    private static PushMessageHandler instance;
    /**
     * Receives what=10 messages carrying the PushMessage when a displayable message arrives while
     * the app is in front; while null, nothing is sent.
     */
    private Handler callbackHandler = null;
    private Context context;
    /**
     * When false, canPushMessage rejects every message, as long as notificationBuilder is set.
     */
    private boolean appQuitCanPushMsg = true;

    /**
     * Supplies the layout type, pending intent and remote views for sendNotification; when null,
     * canPushMessage skips its availability check.
     */
    private PushNotificationBuilder notificationBuilder;

    public  PushNotificationBuilder getNotificationBuilder() {
        return notificationBuilder;
    }

    public  void setCallbackHandler(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    public void setNotificationBuilder(PushNotificationBuilder notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
    }

    public  void handlePushMessage(PushMessage pushMessage)
    {
    	Logger.log("chu", "receivie: pushType = " + pushMessage.type);
    	// The pingback starts with code 10; each rejection below overwrites it (6 for the switch,
    	// 7 for empty text) before posting.
    	PushPingbackInfo pingbackInfo = new PushPingbackInfo(pushMessage.msg.id, pushMessage.switchType, (pushMessage.type+""));
		pingbackInfo.setErrorCode(10);
		pingbackInfo.setVipPid(pushMessage.vipPid);
    	
        if (isPushSwitchAllowed(pushMessage, pingbackInfo)) {
            if (!hasEmptyContent(pushMessage)) {
            	// Types 26 and 27 go to the running main activity, otherwise to the dispatcher; type 27 stops here
				if(pushMessage.type == 27 || pushMessage.type == 26){
					
					if(MainActivity.instance != null){
						Logger.log("chu",  "receivie: null != MainActivity.mMainActivity");
						if(pushMessage.type == 27){
							sendToMainActivity(pushMessage);
						}else{
							sendGameMessage(pushMessage);
						}
					}else{
						Logger.log("chu",  "receivie: null == MainActivity.mMainActivity");
						// With no main activity, both types go to the dispatcher, and the Game
						// passed along is built from pushMessage.game.
						PushMessageDispatcher.getInstance(context).jumpToPage(pushMessage.type, toGame(pushMessage), pushMessage);
					}
					// Type 26 falls through to dispatchMessage and may also produce a
					// notification; type 27 does not.
					if(pushMessage.type == 27){
						Logger.log("chu","进入离线视频下载中心，返回");
						return ;
					}
				}
				
                dispatchMessage(pushMessage);
            } else {

                pingbackInfo.setErrorCode(7);
                PushPingbackManager.getInstance().postPingbackOnMainThread(QYVideoLib.s_globalContext, "PushMsgHandler", pingbackInfo);
            }
        } else {
            pingbackInfo.setErrorCode(6);
            PushPingbackManager.getInstance().postPingbackOnMainThread(QYVideoLib.s_globalContext, "PushMsgHandler", pingbackInfo);
        }
    }

    private PushMessageHandler(Context context)
    {
        this.context = context;
    }

    public static PushMessageHandler getInstance(Context context)
    {
        synchronized (PushMessageHandler.class)
        {
            // Contexts are compared by reference, so a different Context object discards the old
            // instance together with its handler, builder and appQuitCanPushMsg setting.
            if ((instance == null) || (instance.context != context))
                instance = new PushMessageHandler(context);
            return instance;
        }
    }

    private boolean hasEmptyContent(PushMessage pushMessage)
    {
        // Either an empty title or empty content rejects the message, which handlePushMessage
        // reports with pingback code 7.
        if ((StringUtils.isEmpty(pushMessage.msg.title)) || (StringUtils.isEmpty(pushMessage.msg.content)))
        {
            Logger.log("push_msg_log", "PushMsgHandler", "Not Push Msg Cause title or content is empty");
            return true;
        }
        return false;
    }

    private void dispatchPushMessage(PushMessage pushMessage)
    {
        // When this branch is taken, the message goes to uiHandler with no bitmap, and MainHandler
        // then calls sendNotification with needPicOnUiThread true, which falls back to the plain
        // send because the bitmap is null.
        if ((pushMessage.type != 25) && (StringUtils.isEmpty(pushMessage.picUrl)) && (pushMessage.type == 25) && (StringUtils.isEmpty(pushMessage.detail.picUrl)))
        {
            Message message = new Message();
            message.what = 100000;
            pushMessage.msg.bitmap = null;
            message.obj = pushMessage;
            this.uiHandler.sendMessage(message);
            return;
        }
        // Otherwise PushMessageTask runs on a new thread, given this handler and the message.
        new Thread(new PushMessageTask(this, pushMessage)).start();
    }

    private  boolean isDisplayable(PushMessage pushMessage)
    {
        // Only types 1, 4, 9, 10, 22, 24 and 25 qualify, and display mode 1 excludes them; the
        // result gates the in-app callback in dispatchMessage.
        return (pushMessage != null) && ((pushMessage.type == 1) || (pushMessage.type == 4) || (pushMessage.type == 10) || (pushMessage.type == 9) || (pushMessage.type == 22) || (pushMessage.type == 24) || (pushMessage.type == 25)) && (pushMessage.displayMode != 1);
    }

    private  boolean isSpecialType(PushMessage pushMessage)
    {
        // Decides which notifyStyle the bitmap layouts in sendNotification accept: style 3 (big
        // view) for these types, style 4 (plain remote view) only for the others.
        return (pushMessage.type == 1) || (pushMessage.type == 4) || (pushMessage.type == 7) || (pushMessage.type == 13) || (pushMessage.type == 15) || (pushMessage.type == 17) || (pushMessage.type == 23);
    }

    /**
     * Returns false only when the feed push setting is off and the type is 13 to 16, and in that
     * case also sets the my-message-new flag; e.g. type 14 with the setting off gives false, type
     * 1 with it off gives true.
     */
    private boolean isFeedPushEnabled(PushMessage feedPushMessage)
    {
        if(feedPushMessage == null){
            return false;
        }
        boolean onlySendBroadcast = true;
        boolean flag = true;
        if (!SharedPreferencesFactory.getMySettingPushFeed(context, flag)) {
            if ((13 == feedPushMessage.type)
                || (14 == feedPushMessage.type)
                || (15 == feedPushMessage.type)
                || (16 == feedPushMessage.type)) {
                setMyMessageNew(context);
                onlySendBroadcast = false;
            }
        }

        return onlySendBroadcast;

    }

    private  boolean isAppOnForeground(Context context)
    {
        if (context == null)
            return false;
        // "activity" is the ActivityManager service name, and getRunningTasks(1) returns at most
        // the top task.
        ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
        List runningTasks = activityManager.getRunningTasks(1);
        // True only when the top task started from this package and its top activity is
        // CategoryDetailActivity or MainActivity; any other screen of the app counts as
        // background.
        if ((runningTasks.size() > 0) && (((ActivityManager.RunningTaskInfo)runningTasks.get(0)).baseActivity.getPackageName().equals(context.getPackageName())))
        {
            Log.d("PushMsgHandler", "top Activity = " + ((ActivityManager.RunningTaskInfo)runningTasks.get(0)).topActivity.getClassName());
            if ((CategoryDetailActivity.class.getName().equals(((ActivityManager.RunningTaskInfo)runningTasks.get(0)).topActivity.getClassName())) || (MainActivity.class.getName().equals(((ActivityManager.RunningTaskInfo)runningTasks.get(0)).topActivity.getClassName())))
            {
                Log.d("PushMsgHandler", "MainActivity: " + MainActivity.class.getName());
                return true;
            }
        }
        Log.d("PushMsgHandler", "isAppOnForeground: FALSE");
        return false;
    }

    private boolean canPushMessage(PushMessage pushMessage, PushPingbackInfo pingbackInfo)
    {
        boolean flag = true;

        // This rejection sets no error code, so the posted pingback keeps code 10.
        if ((this.notificationBuilder != null) && ((!this.notificationBuilder.isAvailable()) || (!this.appQuitCanPushMsg)))
        {
            Logger.log("push_msg_log", "PushMsgHandler", "Not Push Msg Cause App Is Running[ isAppQuitCanPushMsg = " + this.appQuitCanPushMsg + " ]");
            return false;
        }
        // A stored value other than "-1" means pushes are turned off; types 26 and 27 still pass,
        // while others get code 4.
        if (!"-1".equals(SharedPreferencesFactory.getSettingPushMsgOff(this.context, "-1"))){
        if(pushMessage.type != 27 && pushMessage.type != 26){
            pingbackInfo.setErrorCode(4);
            Logger.log("push_msg_log", "PushMsgHandler", "Not Push Msg Cause Setting is switch off");
            return false;
	    }
        }

        // Compares against the id stored by the last successful sendNotification; a repeat of that
        // id gets code 5.
        if (TextUtils.equals(pushMessage.msg.id, SharedPreferencesFactory.getPushMsgId(this.context, "0")))
        {
            Logger.log("push_msg_log", "PushMsgHandler", "Not Push Msg Cause Message Id Existed[ mPushMsg.msg.id = " + pushMessage.msg.id + " ]");
            pingbackInfo.setErrorCode(5);
            return false;
        }
        return flag;
    }

    /**
     * needPicOnUiThread is true only for calls from MainHandler on the main thread.
     */
    private void sendNotification(PushMessage pushMessage, boolean needPicOnUiThread)
    {
        // A rejected message posts a fresh pingback with code 9 and leaves the stored id
        // unchanged.
        if (!isFeedPushEnabled(pushMessage)) {
            PushPingbackInfo pingbackInfo = new PushPingbackInfo(pushMessage.msg.id, pushMessage.switchType, (pushMessage.type+""));
            pingbackInfo.setErrorCode(9);
            pingbackInfo.setVipPid(pushMessage.vipPid);
            PushPingbackManager.getInstance().postPingbackOnMainThread(QYVideoLib.s_globalContext, "PushMsgHandler", pingbackInfo);
        } else {
            PushNotification noti = PushNotification.obtain();
            noti.setLayoutType(notificationBuilder.getLayoutType());
            noti.setFlags(Notification.FLAG_AUTO_CANCEL);
            noti.setDefaults(Notification.DEFAULT_SOUND);

            noti.setId(pushMessage.msg.id);
            noti.setTitle(pushMessage.msg.title);

            PendingIntent contentIntent = notificationBuilder.createPendingIntent(context, pushMessage);
            noti.setContentIntent(contentIntent);

            // i records whether the notification is already out: 1 after a send overload taking a
            // number or bitmap, 0 when only a content view was set and the three-argument send
            // below must post it.
            int i = 0;
            // Without a bitmap, or when called with needPicOnUiThread false, the plain send with 1
            // is used.
            if(!(needPicOnUiThread && (pushMessage.msg != null) && (pushMessage.msg.bitmap != null))) {
            	PushNotificationSender.send(context, pushMessage, noti, 1);
                i = 1;
            } else {
                // Type 25 picks its layout from detail.styleType and pageType; e.g. styleType 3
                // with pageType 6 gives the big view, styleType 4 with pageType 5 the subtitle
                // view, and styleType 3 with pageType 5 falls to the plain send.
                if ((pushMessage.type == 25)) {
                    if ((pushMessage.detail.styleType == 3) && (pushMessage.pageType == 6)) {
                        noti.setContentView(notificationBuilder.createBigRemoteViews(context, pushMessage.msg.title, pushMessage.msg.content, pushMessage.msg.bitmap));
                        i = 0;
                    } else if ((pushMessage.detail.styleType == 4) && (pushMessage.pageType != 6)) {
                        noti.setContentView(notificationBuilder.createRemoteViewsWithSubtitle(context, pushMessage.msg.title, pushMessage.msg.content, pushMessage.detail.subtitle, pushMessage.msg.bitmap));
                        i = 0;
                    } else if (pushMessage.detail.styleType == 2) {
                        PushNotificationSender.send(context, pushMessage, noti, pushMessage.msg.bitmap);
                        i = 1;
                    } else {
                        PushNotificationSender.send(context, pushMessage, noti, 1);
						i = 1;
                    }
                } else if (isSpecialType(pushMessage) && (pushMessage.notifyStyle == 3)) {
                    noti.setContentView(notificationBuilder.createBigRemoteViews(context, pushMessage.msg.title, pushMessage.msg.content, pushMessage.msg.bitmap));
                    i = 0;
                } else if (!isSpecialType(pushMessage) && (pushMessage.notifyStyle == 4)) {
                    noti.setContentView(notificationBuilder.createRemoteViews(context, pushMessage.msg.title, pushMessage.msg.content, pushMessage.msg.bitmap));
                    i = 0;
                } else if (pushMessage.notifyStyle == 2) {
                    PushNotificationSender.send(context, pushMessage, noti, pushMessage.msg.bitmap);
                    i = 1;
                } else {
                	PushNotificationSender.send(context, pushMessage, noti, 1);
                    i = 1;
                }
            }
            if(i == 0) {
            	PushNotificationSender.send(context, pushMessage, noti);
            }
            // Recording the id makes canPushMessage reject the same id next time.
            SharedPreferencesFactory.setPushMsgId(this.context, pushMessage.msg.id);

            PingbackDispatcher.dispatch(PingbackType.PUSH_MSG, 0, this.context, "", null, 1, pushMessage.msg.id);
            Logger.log("push_msg_log", "PushMsgHandler", "Send Notification And Pingback Successful! [msg.id = " + pushMessage.msg.id + " ]");
        }

    }

    private void sendToMainActivity(PushMessage pushMessage)
    {
        Message msg = new Message();
        msg.what = 13;
        msg.obj = pushMessage;
        // what=13 carries the PushMessage itself; MainActivity.instance must be non-null, which
        // handlePushMessage checks before calling.
        MainActivity.instance.getMessageHandler().sendMessage(msg);
    }

    public Game toGame(PushMessage pushMessage){
    	Game game = new Game();
    	// gameId becomes a string by concatenation; the other fields are copied as they are.
    	game.qipu_id = pushMessage.game.gameId+"";
        game.appName = (pushMessage.game.name);
        game.appVersionName = (pushMessage.game.version);
        game.appImgaeUrl = (pushMessage.game.iconUrl);
        game.appDownloadUrl = (pushMessage.game.downloadLink);
        game.appPackageName = (pushMessage.game.packageName);
        return game;
    }
	private void sendGameMessage(PushMessage pushMessage) {
		Message msg = new Message();
        msg.what = 12;
        msg.obj = toGame(pushMessage);
        // what=12 carries a Game rather than the PushMessage.
        MainActivity.instance.getMessageHandler().sendMessage(msg);
	}

    private void setMyMessageNew(Context context)
    {
        SharedPreferencesFactory.setMyMessageNew(context, true);
    }
    private boolean isPushSwitchAllowed(PushMessage pushMessage, PushPingbackInfo pingbackInfo) {
        String pushSwitch = SharedPreferencesFactory.getPushSwitch(this.context, "0");
        // Example: switchType "0" is rejected when the stored switch is "1" or "3"; a stored "4"
        // also enters this block, but only "1" or "3" reject, so "4" alone never rejects here.
        if (((!StringUtils.isEmpty(pushMessage.switchType)) && (pushMessage.switchType.equals("0"))) || ("4".equals(pushSwitch))) {
            if (("1".equals(pushSwitch)) || ("3".equals(pushSwitch))) {
                pingbackInfo.setErrorCode(6);
                return false;
            }
        }
        // switchType "1" is rejected when the stored switch is "0", "3" or "4"; e.g. the default
        // "0" with switchType "1" gives code 6.
        if ((!StringUtils.isEmpty(pushMessage.switchType)) && (pushMessage.switchType.equals("1")) && (("0".equals(pushSwitch)) || ("3".equals(pushSwitch)) || ("4".equals(pushSwitch)))) {
            pingbackInfo.setErrorCode(6);
            return false;
        }
        // switchType "2" passes only with a stored "4", while an empty switchType passes all three
        // checks.
        if ((!StringUtils.isEmpty(pushMessage.switchType)) && (pushMessage.switchType.equals("2")) && (!"4".equals(pushSwitch))) {
            pingbackInfo.setErrorCode(6);
            return false;
        }
        return true;
    }

    /**
     * Bound to the main looper so that sendNotification runs on the UI thread for messages posted
     * by dispatchPushMessage.
     */
    Handler uiHandler = new MainHandler(this, Looper.getMainLooper());
    private static class MainHandler extends Handler
    {
        /**
         * The weak reference lets the PushMessageHandler be collected while messages are pending;
         * once it is gone, the message is dropped.
         */
        private WeakReference<PushMessageHandler> handler;

        public MainHandler(PushMessageHandler pushMessageHandler, Looper looper)
        {
            super(looper);
            this.handler = new WeakReference<PushMessageHandler>(pushMessageHandler);
        }

        public void handleMessage(Message message)
        {
            if (message != null)
            {
                super.handleMessage(message);
                PushMessageHandler pushMessageHandler = this.handler.get();
                // Only what 100000 is handled, and its notification is built with
                // needPicOnUiThread true.
                if ((pushMessageHandler != null) && (message.what == 100000))
                {
                    PushMessage pushMessage = (PushMessage)message.obj;
                    pushMessageHandler.sendNotification(pushMessage, true);
                }
            }
        }
    }

    public void setAppQuitCanPushMsg(boolean appQuitCanPushMsg)
    {
        this.appQuitCanPushMsg = appQuitCanPushMsg;
    }

    public void dispatchMessage(PushMessage pushMessage) {
        PushPingbackInfo pingbackInfo = new PushPingbackInfo(pushMessage.msg.id, pushMessage.switchType, (pushMessage.type+""));
		pingbackInfo.setErrorCode(10);
		pingbackInfo.setVipPid(pushMessage.vipPid);
		
        // The code posted here is whatever canPushMessage set: 4, 5, or the initial 10.
        if ((!canPushMessage(pushMessage, pingbackInfo)) || (pushMessage == null)) {
            PushPingbackManager.getInstance().postPingbackOnMainThread(QYVideoLib.s_globalContext, "PushMsgHandler", pingbackInfo);
        } else {
            // Category 2 only sets the my-message flag, with no callback and no notification.
            if (pushMessage.category == 2) {
                if (context != null) {
                    setMyMessageNew(context);
                }
                return;
            }
            // The callback fires only for displayable, feed-enabled messages while
            // CategoryDetailActivity or MainActivity is on top, and it does not stop the
            // notification below.
            if (isDisplayable(pushMessage) && isFeedPushEnabled(pushMessage)) {
            	if(isAppOnForeground(QYVideoLib.s_globalContext))
            	{
	                Message message = new Message();
	                message.what = 10;
	                message.obj = pushMessage;
	                if (this.callbackHandler != null){
	                	this.callbackHandler.sendMessage(message);	
	                }
            	}
            }
            // Display mode 2 ends after the possible callback, so no system notification is shown.
            if (pushMessage.displayMode == 2) {
                return;
            }
            // Type 25 reads its picture from detail.picUrl and other types from picUrl; a picture
            // on Jelly Bean (API 16) or later goes through dispatchPushMessage, otherwise
            // sendNotification runs with needPicOnUiThread false.
            if ((((!StringUtils.isEmpty(pushMessage.picUrl)) && (pushMessage.type != 25)) || ((!StringUtils.isEmpty(pushMessage.detail.picUrl)) && (pushMessage.type == 25))) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)) {
                dispatchPushMessage(pushMessage);
            } else{
            	sendNotification(pushMessage, false);
            }
        }
    }

    public boolean isAppQuitCanPushMsg()
    {
        return this.appQuitCanPushMsg;
    }
}

/*
 * Handles two broadcasts. The push-message action, which every PendingIntent built in
 * PushNotificationBuilder carries, is passed straight to PushMessageDispatcher. A connectivity
 * change can start PushMessageService: on Wi-Fi or 3G, with PhoneGlobals.pushService still null,
 * it first lets the handler push after the app quits and then starts the service.
 */
package org.velreren.android.commonphonepad.pushmessage.baidu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.velreren.android.commonphonepad.PhoneGlobals;
import org.velreren.android.commonphonepad.pushmessage.PushMessageDispatcher;
import org.velreren.android.commonphonepad.pushmessage.PushMessageService;
import org.velreren.android.commonphonepad.pushmessage.handler.PushMessageHandler;
import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;

public class PushMsgBroadCastReceiver extends BroadcastReceiver {

    public static final String TAG = PushMsgBroadCastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("push_msg_log", "PushMsgBroadCastReceiver:onReceive");

        if (intent == null) {
            return;
        }

        // This is the action string PushNotificationBuilder puts on each intent it wraps, so those
        // PendingIntents land here.
        if (intent.getAction().equals("org.velreren.android.video.pushmessage.PUSH_MSG")) {
            PushMessageDispatcher.getInstance(context).onPushReceived(context, intent);

        } else if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){

            NetworkStatus netStat = NetWorkTypeUtils.getNetworkStatus(context);
            Logger.log(TAG, "network change, status:   " + netStat);

            // Network statuses other than these two leave the service as it is.
            if ((netStat == NetworkStatus.WIFI) || (netStat == NetworkStatus.MOBILE_3G)) {
                // The service is started only while PhoneGlobals.pushService is null; otherwise
                // the network change is only logged.
                if (PhoneGlobals.pushService == null) {
                    PushMessageHandler.getInstance(PhoneGlobals.appContext).setAppQuitCanPushMsg(true);
                    //直接启动服务
                    context.startService(new Intent(context, PushMessageService.class));
                    Logger.log(TAG, "PushMessageReceiver","PushMessageReceiver connect change: start service");
                }

                 Logger.log(TAG, "wifi changed: wifi, 3G.");
            }
        }
    }
}

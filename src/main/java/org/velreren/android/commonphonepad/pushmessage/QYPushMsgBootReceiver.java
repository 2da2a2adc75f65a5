/*
 * When boot completes, and only if PhoneConfig.syncEnabled is on and no push service is
 * registered, marks that pushes may be shown after the app quits and starts PushMessageService;
 * other actions are ignored.
 */
package org.velreren.android.commonphonepad.pushmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.velreren.android.commonphonepad.PhoneConfig;
import org.velreren.android.commonphonepad.PhoneGlobals;
import org.velreren.android.commonphonepad.pushmessage.handler.PushMessageHandler;
import org.velreren.android.corejar.log.Logger;

public class QYPushMsgBootReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            if (PhoneConfig.syncEnabled) {
                // PhoneGlobals.pushService is set in the service's onCreate, so an already running
                // service is not started a second time.
                if (PhoneGlobals.pushService == null) {
                    //设置全局变量PushMessageHandler的state：已经开机了
                    PushMessageHandler.getInstance(PhoneGlobals.appContext).setAppQuitCanPushMsg(true);
                    Intent service = new Intent(context, PushMessageService.class);
                    context.startService(service);
                    Logger.logTagged("push_msg_log", "PushMessageReceiver", "BootBroadCastReceiver Receiver Message");
                }
            }
        }

    }
}

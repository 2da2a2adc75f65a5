/*
 * Receives the push SDK's callbacks; apart from onMessage and a successful onBind, it only logs
 * them. onBind with error 0 and a non-empty userId stores that id in shared preferences through
 * the global application context. onMessage unescapes quotes in each non-blank payload and hands
 * it to PushMessageService. A blank payload is reported as a pingback with error code 1 instead.
 * The tag, unbind and notification callbacks write their arguments to the error log and change no
 * state.
 */
package org.velreren.android.commonphonepad.pushmessage.baidu;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.iqiyi.video.download.util.DownloadUtils;

import java.util.List;

import org.velreren.android.commonphonepad.pushmessage.PushMessageService;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.message.pingback.PushPingbackInfo;
import org.velreren.android.message.pingback.PushPingbackManager;
import org.velreren.basecore.utils.StringUtils;

public class BDPushMessageReceiver extends PushMessageReceiver
{
    public static final String TAG = BDPushMessageReceiver.class.getSimpleName();

    @Override
    public void onBind(Context ctx, int error, String appid,
            String userId, String channelId, String requestId)
    {

        // Every argument is logged, even on failure, so a bind problem can be traced from the log
        // alone.
        String responseString = "onBind errorCode=" + error
                + " appid=" + appid
                + " userId=" + userId
                + " channelId=" + channelId
                + " requestId=" + requestId;
        Logger.e(TAG, responseString);

        // Only a zero error code counts as success, and the user id is saved only when it is also
        // non-empty, so a failed or empty bind never overwrites a stored id.
        if (error == 0)
        {
            if(!DownloadUtils.isEmpty(userId))
            {
                SharedPreferencesFactory.setBaiduPushUserID(QYVideoLib.s_globalContext, userId);
                Logger.log("pushTest","查看获取到的user_id 值：  "+userId);
            }
        }
        else if (error == 30607)
        {
            // This error code is only logged; nothing is retried or rebound here.
            Logger.log(TAG, "Bind Fail, update channel token-----!");
        }

    }

    @Override
    public void onDelTags(Context ctx, int error, List<String> successTags,
            List<String> failTags, String requestId)
    {
        String responseString = "onDelTags errorCode=" + error
                + " sucessTags=" + successTags
                + " failTags=" + failTags
                + " requestId=" + requestId;
        Logger.e(TAG, responseString);
    }

    @Override
    public void onListTags(Context ctx, int error, List<String> tags, String requestId)
    {
        String responseString = "onListTags errorCode=" + error + " tags=" + tags;
        Logger.e(TAG, responseString);
    }



    @Override
    public void onMessage(Context ctx, String message, String customContentString)
    {
        String messageString = "" + message + "\""
                + " customContentString=" + customContentString;
        Logger.e(TAG, messageString);

        // A payload that is blank after trimming takes the pingback branch below, so
        // PushMessageService is never started with empty content.
        if (!StringUtils.isEmpty(message.trim()))
        {

            // The regex matches a backslash followed by a quote and the replacement is a bare
            // quote, so a payload {\"id\":\"7\"} reaches the service as {"id":"7"}.
            message = message.replaceAll("\\\\\"", "\"");//Json格式问题
            Intent msgStartService = new Intent(ctx, PushMessageService.class);
            // The payload travels in the "message" extra. PushMsgBroadCastReceiver also starts
            // this service, but on a connectivity change and with no action or extras.
            msgStartService.setAction("com.velreren.push.action.MESSAGE");
            msgStartService.putExtra("message", message);
            msgStartService.putExtra("sdk", "0");//主站推送传0
            ctx.startService(msgStartService);
            Logger.log(TAG, TAG, "现在推送消息服务监听者开始通知PushMessageService！");
        }else{
            // The pingback carries sdk 0 and error code 1 and is posted through the manager's
            // main-thread method with the global context rather than ctx.
            PushPingbackInfo pingbackInfo = new PushPingbackInfo("");
            pingbackInfo.setSdk("0");
            pingbackInfo.setErrorCode(1);
            PushPingbackManager.getInstance().postPingbackOnMainThread(
                    QYVideoLib.s_globalContext, TAG, pingbackInfo);
        }

    }

    @Override
    public void onNotificationArrived(Context ctx, String title, String description,
            String customContentString)
    {
        String notifyString = "onNotificationArrived  title=\"" + title
                + "\" description=\"" + description
                + "\" customContent=" + customContentString;
        Logger.e(TAG, notifyString);

    }

    @Override
    public void onNotificationClicked(Context ctx, String title, String description,
            String customContentString)
    {
        String notifyString = "" + title + "\""
                + " description=\"" + description + "\""
                + " customContent=" + customContentString;
        Logger.e(TAG, notifyString);

    }

    @Override
    public void onSetTags(Context ctx, int error, List<String> sucessTags,
            List<String> failTags, String requestId)
    {
        String responseString = "onSetTags errorCode=" + error
                + " sucessTags=" + sucessTags
                + " failTags=" + failTags
                + " requestId=" + requestId;
        Logger.e(TAG, responseString);
    }

    @Override
    public void onUnbind(Context ctx, int error, String requestId)
    {
        String responseString = "onUnbind errorCode=" + error + " requestId = " + requestId;
        Logger.e(TAG, responseString);

        // Success is only logged; nothing saved at bind time, such as the user id, is cleared
        // here.
        if (error == 0)
        {
            Logger.e(TAG, "onUnbind success!");
        }
    }

}

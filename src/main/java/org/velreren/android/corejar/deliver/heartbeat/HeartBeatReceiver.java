/*
 * Handles every heartbeat broadcast: each one first checks that the download service is running,
 * then the action picks the path. A strategy-refresh alarm starts a config fetch and stops there;
 * any other action is filtered by the stored strategy's switch, blacklist and whitelist before a
 * heartbeat is delivered. Connectivity changes deliver only when the network goes from off to on,
 * which is tracked in the static netType and debounced through lastTime. The daily alarm,
 * app-start and boot actions deliver whenever a network is present.
 */
package org.velreren.android.corejar.deliver.heartbeat;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;

public class HeartBeatReceiver extends BroadcastReceiver {
    /**
     * Ordinal of the NetworkStatus recorded at the last handled connectivity change; it is
     * compared against OFF to spot an off-to-on transition.
     */
    public static int netType = 0;
    public static final String START_ACTION = "com.velreren.startapp";

    private static final String TAG = "heart";
    /**
     * Wall-clock time of the last handled connectivity broadcast, used to drop repeats that arrive
     * within 3000 ms.
     */
    private static long lastTime = 0;

    /**
     * 判断远程Service是否存活
     */
    public static boolean isRemoteDownloadServiceRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Checks at most 100 running services and matches on a substring of the short class name,
        // so any service whose name contains the marker counts as running.
        List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(100);
        if (serviceList == null)
            return false;
        for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
            // 服务的标记
            String serviceName = serviceInfo.service.getShortClassName();
            if (serviceName.contains("QiyiDownloadCenterService")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // 唤醒离线下载服务
        if (!isRemoteDownloadServiceRunning(context)) {
            try {
                Logger.log(TAG, "download service is not runing ,and start it！");
                Intent downloadIntent = new Intent();
                downloadIntent.setAction("com.iqiyi.video.download.IQiyiDownloadCenter.com.qiyi.video.baseline");
                downloadIntent.setPackage(context.getPackageName());
                // A failure to start the service is only printed and does not stop the heartbeat
                // logic below.
                context.startService(downloadIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.log(TAG, "download service is already start！");
        }

        /**
         * 判断是否是获取策略的闹钟广播,启动或触发连网投递
         */
        if (intent.getAction().equals(AlarmManagerHelper.ALARM_GETSTRATEGY_ACTION)) {
            // Refresh alarms skip the switch and list checks. The fetch runs on HeartBeatTask's
            // background executor, and its result later sends START_ACTION back to this receiver.
            HeartBeatTask.getInstance(context).updateHeartBeatInfo();

            return;
        }


        /**
         * 策略相关
         */

        Strategy strategy = HeartConfig.getInstance(context).getStrategy();
        /**
         * 判断总开关投递情况 0-->关
         */
        if (strategy.heart_switch.equals("0")) {
            // Turning the switch off also cancels the daily alarms, so they stop firing until a
            // later strategy sets them again.
            Logger.log(TAG, "心跳投递开关已经关闭");
            AlarmManagerHelper.getInstance(context).removeAlarm();
            return;
        }


        /**
         * 判断当前客户端版本号是否需要投递
         */
        String clientVersion = QYVideoLib.getClientVersion(context).trim();
        Logger.log(TAG, "当前客户端版本号：" + clientVersion);

        /** 如果为黑名单控制投递情况 */
        if (!TextUtils.isEmpty(strategy.bl)) {
            // Entries are split on ';' and compared after trimming: with bl "1.0; 2.0" and client
            // version "2.0", the second entry matches and nothing is delivered.
            String[] splits = strategy.bl.split(";");
            Logger.log(TAG, "bl-->" + Arrays.toString(splits));
            for (String version : splits) {
                if (version.trim().equals(clientVersion)) {
                    Logger.log(TAG, "当前版本已经在黑名单中，不用投递");
                    return;
                }
            }

        }
        /** 如果白名单控制投递情况 */
        if (!TextUtils.isEmpty(strategy.wl)) {
            String[] splits = strategy.wl.split(";");
            Logger.log(TAG, "wl-->" + Arrays.toString(splits));
            // A non-empty whitelist requires a match; an empty one lets every version through.
            boolean isLegal = false;
            for (String version : splits) {
                if (version.trim().equals(clientVersion)) {
                    isLegal = true;
                    break;
                }
            }
            if (!isLegal) {
                Logger.log(TAG, "当前版本不在白名单中，不用投递");
                return;
            }

        }

        /**
         * 来广播判断当前投递方式
         */

        // 1.网络变化 a:网络开关开启 b:移动网络 wifi网络切换广播投递
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {

            NetworkStatus status = NetWorkTypeUtils.getNetworkStatus((context));
            //2次时间间隔小于3s说明已经处理过。
            if ((System.currentTimeMillis() - lastTime) < 3000) {
                //处理过
                Logger.log(TAG, "网络变化广播已经处理。。");
                // Inside the debounce window only an offline status is recorded, so a later
                // connected broadcast can still count as an off-to-on change.
                if (status.ordinal() <= (NetworkStatus.OFF).ordinal()) {
                    netType = status.ordinal();
                }
                return;
            }
            lastTime = System.currentTimeMillis();
            // 网络网络连接
            if (status.ordinal() > (NetworkStatus.OFF).ordinal()) {

                // Delivers only on a transition from offline; connected-to-connected changes, such
                // as switching between mobile and wifi, send nothing.
                if (netType == (NetworkStatus.OFF).ordinal()) {
                    Logger.log(TAG, "网络变化 无网---->有网");
                    HeartBeatTask.getInstance(context).deliverHeartBeat();

                } else {

                    Logger.log(TAG, "网络变化 有网---->有网");
                }

            }
            // 无网络
            else {
                Logger.log(TAG, "无网");
            }
            netType = status.ordinal();
            Logger.log(TAG, "netType--->" + netType);

            return;
        }


        /**
         * a.定时器触发 b.启动触发 c.开机启动
         */

        if (intent.getAction().equals(AlarmManagerHelper.ALARM_ACTION) || intent.getAction().equals(START_ACTION) || intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            NetworkStatus status = NetWorkTypeUtils.getNetworkStatus(context);
            // Ordinals above OFF mean some connection is up; with no network these triggers only
            // log, and nothing is queued for later.
            if (status.ordinal() > NetworkStatus.OFF.ordinal()) {

                HeartBeatTask.getInstance(context).deliverHeartBeat();
                if (intent.getAction().equals(AlarmManagerHelper.ALARM_ACTION))
                    Logger.log(TAG, "定时器触发心跳投递---->有网络");
                else if (intent.getAction().equals(START_ACTION))
                    Logger.log(TAG, "启动app触发心跳投递---->有网络");
                else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
                    Logger.log(TAG, "开机启动触发心跳投递---->有网络");

            } else {

                if (intent.getAction().equals(AlarmManagerHelper.ALARM_ACTION))
                    Logger.log(TAG, "定时器触发心跳投递---->无网络");
                else if (intent.getAction().equals(START_ACTION))
                    Logger.log(TAG, "启动触发心跳投递---->无网络");
                else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
                    Logger.log(TAG, "开机启动触发心跳投递---->无网络");

            }

            return;
        }

    }

}

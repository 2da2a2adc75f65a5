/*
 * Turns system broadcasts about connectivity, battery, charging and screen lock into four status
 * fields on the download service, then pushes all four to it. Each action updates only its own
 * field, and the others keep their last value. Once an action is present, onStatusChange is called
 * even when no branch matched, so the service gets the full current snapshot after every
 * broadcast.
 */
package com.iqiyi.video.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;

/**
 * 网络、电源、电量和锁屏状态的变化，报告给下载服务（全局 Cube 任务）
 */
final class ScreenStateReceiver extends BroadcastReceiver {
    final QiyiDownloadCenterService service;

    ScreenStateReceiver(QiyiDownloadCenterService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        if (android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            service.wifiStatus = NetWorkTypeUtils.getNetworkStatus(context) == NetworkStatus.WIFI ? 1 : 0;
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (level >= 0 && scale > 0) {
                // Charge as a percentage; for example, level 45 with scale 50 gives 90. A missing
                // level (-1) or a non-positive scale leaves the previous value in place.
                service.batteryStatus = level * 100 / scale;
            }
            service.powerStatus = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 ? 1 : 0;
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            service.powerStatus = 1;
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            service.powerStatus = 0;
        } else if ("android.hardware.usb.action.USB_STATE".equals(action)) {
            // Only a connected USB state sets power on. A disconnect here does not clear it; that
            // happens through ACTION_POWER_DISCONNECTED or a battery broadcast.
            if (intent.getBooleanExtra("connected", false)) {
                service.powerStatus = 1;
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            service.lockScreenStatus = 1;
        } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            service.lockScreenStatus = 0;
        }
        // Stamped for every non-null action, including ones no branch handled.
        service.lastCheckTime = System.currentTimeMillis();
        service.onStatusChange(service.wifiStatus, service.powerStatus, service.batteryStatus,
                service.lockScreenStatus);
    }
}

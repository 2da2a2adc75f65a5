package com.iqiyi.video.download;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;

/**
 * 服务启动后读取当前的网络、电源和电量状态，报告给全局 Cube 任务
 */
final class CubeInitRunnable implements Runnable {
    final QiyiDownloadCenterService service;

    CubeInitRunnable(QiyiDownloadCenterService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.wifiStatus = NetWorkTypeUtils.getNetworkStatus(service) == NetworkStatus.WIFI ? 1 : 0;
        Intent battery = service.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            service.batteryStatus = level >= 0 && scale > 0 ? level * 100 / scale : 0;
            service.powerStatus = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 ? 1 : 0;
        } else {
            service.batteryStatus = 0;
            service.powerStatus = 0;
        }
        if (service.lockScreenStatus == -1) {
            service.lockScreenStatus = 0;
        }
        service.lastRefreshTime = System.currentTimeMillis();
        service.onStatusChange(service.wifiStatus, service.powerStatus, service.batteryStatus,
                service.lockScreenStatus);
    }
}

/*
 * Runnable that rescans the storage cards for the service, then tells the video and APK queues,
 * when each exists, to reschedule with storage-change code 1. The scan runs first so the queues
 * react to the freshly scanned storage.
 */
package com.iqiyi.video.download;

import org.velreren.android.corejar.utils.StorageCheckor;

/**
 * 服务启动后在下载线程上扫描存储卡，并让各队列按新的存储状态重新调度
 */
final class StartupTask implements Runnable {
    final QiyiDownloadCenterService service;

    StartupTask(QiyiDownloadCenterService service) {
        this.service = service;
    }

    @Override
    public void run() {
        StorageCheckor.scanSDCards(service);
        if (service.videoTaskQueue != null) {
            service.videoTaskQueue.handleStorageChange(1);
        }
        if (service.apkTaskQueue != null) {
            service.apkTaskQueue.handleStorageChange(1);
        }
    }
}

/*
 * Calls the given service's syncPlayRc on whichever thread runs it, and holds nothing but the
 * service.
 */
package com.iqiyi.video.download;

/**
 * 下载器初始化后，从主进程取回各下载的播放位置
 */
final class DownloaderInitTask implements Runnable {
    final QiyiDownloadCenterService service;

    DownloaderInitTask(QiyiDownloadCenterService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.syncPlayRc();
    }
}

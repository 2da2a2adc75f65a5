/*
 * Does the same as DownloaderInitTask: it calls the service's syncPlayRc on whichever thread runs
 * it.
 */
package com.iqiyi.video.download;

/**
 * 服务退出时保存各下载的播放位置
 */
final class ExitTask implements Runnable {
    final QiyiDownloadCenterService service;

    ExitTask(QiyiDownloadCenterService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.syncPlayRc();
    }
}

package com.iqiyi.video.download;

/**
 * 有任务在下载时持有电源锁、wifi 锁并置为前台；全部停止后释放
 */
final class DownloadCallbackImpl implements DownloadManager.Callback {
    final QiyiDownloadCenterService service;

    DownloadCallbackImpl(QiyiDownloadCenterService service) {
        this.service = service;
    }

    @Override
    public void onDownloadStart() {
        service.acquireLocks(true);
    }

    @Override
    public void onDownloadStop() {
        service.releaseLocks();
    }
}

/*
 * Runnable that binds the download service for the given activity through the download manager's
 * singleton.
 */
package org.velreren.android.video.ui.phone.download;

import android.app.Activity;

import com.iqiyi.video.download.controller.DownloadManager;

/**
 * 在工作线程绑定（并启动）下载服务，下载记录随之载入；页面销毁时解绑
 */
class DownloadLoadTask implements Runnable {

    private final Activity activity;

    DownloadLoadTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A finishing activity gets no binding, so nothing is bound for a page that is closing.
        if (activity.isFinishing()) {
            return;
        }
        DownloadManager.getInstance(activity).bindService(activity, true);
    }
}

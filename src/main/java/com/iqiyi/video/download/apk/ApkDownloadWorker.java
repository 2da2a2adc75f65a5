/*
 * Wraps one ApkDownloadTask built for an APK and its owning task, with results routed back through
 * an ApkDownloadTaskCallback on the global app context. start executes the task and cancel stops
 * it.
 */
package com.iqiyi.video.download.apk;

import com.iqiyi.video.download.task.base.AbstractDownloadTask;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.appstore.DownloadAPK;

/**
 * 用 HTTP 下载 APK（ApkDownloadTask），结果交给所属的下载任务
 */
final class ApkDownloadWorker {
    private final ApkDownloadTask task;

    ApkDownloadWorker(AbstractDownloadTask<DownloadAPK> owner, DownloadAPK apk) {
        this.task = new ApkDownloadTask(new ApkDownloadTaskCallback(QYVideoLib.s_globalContext, owner), apk);
    }

    void start(Void... params) {
        task.execute(params);
    }

    void cancel(boolean mayInterrupt) {
        task.cancel(mayInterrupt);
    }
}

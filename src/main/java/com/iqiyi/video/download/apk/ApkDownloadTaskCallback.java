/*
 * Adapter handed to an APK download that forwards progress in bytes, success, and errors straight
 * to the owning download task.
 */
package com.iqiyi.video.download.apk;

import android.content.Context;

import com.iqiyi.video.download.task.base.AbstractDownloadTask;

import org.velreren.android.corejar.model.appstore.DownloadAPK;

/**
 * 把 ApkDownloadTask 的进度、完成和错误交给所属的下载任务
 */
public class ApkDownloadTaskCallback {
    final Context context;
    private final AbstractDownloadTask<DownloadAPK> task;

    public ApkDownloadTaskCallback(Context context, AbstractDownloadTask<DownloadAPK> task) {
        this.context = context;
        this.task = task;
    }

    public void notifyProgress(long completeSize) {
        task.notifyProgress(completeSize);
    }

    public void onDownloadComplete() {
        task.endSuccess();
    }

    /**
     * errorCode and the retry flag are passed to endError unchanged.
     */
    public void onDownloadError(String errorCode, boolean retry) {
        task.endError(errorCode, retry);
    }
}

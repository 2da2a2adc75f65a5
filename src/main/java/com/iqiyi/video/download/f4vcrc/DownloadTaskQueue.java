/*
 * Schedules download address requests on the thread of the given Looper. retryLater posts message
 * 1, carrying the task, to TaskHandler after a delay. sendIfaceRequest asks the task itself to
 * request its address.
 */
package com.iqiyi.video.download.f4vcrc;

import android.os.Looper;

import org.velreren.android.corejar.log.Logger;

/**
 * 请求下载地址的任务队列：请求失败的任务隔一段时间再请求（TaskHandler 消息 1），已暂停的任务不再请求
 */
public class DownloadTaskQueue {
    static final String TAG = "DownloadTaskQueue";

    private final TaskHandler handler;

    public DownloadTaskQueue(Looper looper) {
        this.handler = new TaskHandler(this, looper);
    }

    /** 过 delayMillis 毫秒后重新请求 task 的下载地址 */
    void retryLater(QueuedTask task, long delayMillis) {
        handler.sendMessageDelayed(handler.obtainMessage(1, task), delayMillis);
    }

    void sendIfaceRequest(QueuedTask task) {
        // Checked when the request is sent, not when it was queued, so a task that became inactive
        // in the meantime is skipped.
        if (task == null || !task.isActive()) {
            return;
        }
        Logger.log(TAG, "request download address");
        task.requestAddress();
    }
}

/*
 * Handles messages on the given Looper. A what of 1 carries a QueuedTask, whose iface request is
 * resent through the owning DownloadTaskQueue only while the task is still active; otherwise it is
 * dropped after logging. Other what values are ignored.
 */
package com.iqiyi.video.download.f4vcrc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.velreren.android.corejar.log.Logger;

class TaskHandler extends Handler {

    final DownloadTaskQueue owner;

    TaskHandler(DownloadTaskQueue owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // For what 1, msg.obj must be a QueuedTask or the cast throws.
            QueuedTask task = (QueuedTask)msg.obj;
            if (task.isActive()) {
                Logger.log(DownloadTaskQueue.TAG,"重试请求下载方式，开始发送iface请求!");
                owner.sendIfaceRequest(task);
            } else {
                Logger.log(DownloadTaskQueue.TAG,"重试请求下载方式，但是被暂停!");
            }
            break;
        }
    }


}

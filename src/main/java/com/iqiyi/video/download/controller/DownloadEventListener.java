/*
 * Listener that the video download queue calls on load, add, delete and update. Each event first
 * edits the controller's shared task list or posts a cache message to its main-thread handler,
 * then sends an IPC message to the main process. Delete and update also show status-bar
 * notifications unless the controller's skipLocalCache is set.
 */
package com.iqiyi.video.download.controller;

import java.util.ArrayList;
import java.util.List;

import com.iqiyi.video.download.DownloadManager;
import com.iqiyi.video.download.ipc.DownloadIpcClient;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;
import com.iqiyi.video.download.notification.NotificationHelper;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.autodownload.DownloadMessage;

/**
 * 监听视频下载队列：更新控制器的任务列表，通知主进程（缓存和界面），并显示下载通知
 */
final class DownloadEventListener implements DownloadManager.Listener<DownloadObject> {

    final VideoDownloadController controller;

    DownloadEventListener(VideoDownloadController controller) {
        this.controller = controller;
    }

    @Override
    public void onLoad(List<DownloadObject> tasks) {
        Logger.log("VideoDownloadController", "onLoad size = " + (tasks == null ? 0 : tasks.size()));
        // Clear and addAll run under one lock so that no reader sees a half-replaced list.
        synchronized (controller.mDownloadList) {
            controller.mDownloadList.clear();
            if (tasks != null) {
                controller.mDownloadList.addAll(tasks);
            }
        }
        // Posted after the list is filled, so the add-cache handler sees the loaded tasks.
        controller.mHandler.sendEmptyMessage(BaseDownloadController.MSG_ADD_CACHE);
        // 刷新下载列表
        DownloadIpcClient.getInstance().sendMessage(new DownloadMessage(1073741854));
    }

    @Override
    public void onAdd(List<DownloadObject> tasks) {
        if (tasks == null || tasks.size() == 0) {
            return;
        }
        controller.mDownloadList.addAll(tasks);
        // Each message gets its own ArrayList copy of the batch.
        DownloadIpcClient.getInstance().sendMessage(DownloadMessageBuilder.buildListMessageD(new ArrayList<DownloadObject>(tasks)));
        DownloadIpcClient.getInstance().sendMessage(DownloadMessageBuilder.buildAddVideoSuccessMessage(new ArrayList<DownloadObject>(tasks)));
    }

    @Override
    public void onDelete(List<DownloadObject> tasks) {
        if (tasks == null || tasks.size() == 0) {
            return;
        }
        controller.mDownloadList.removeAll(tasks);
        controller.mHandler.sendEmptyMessage(BaseDownloadController.MSG_RESET_CACHE);
        if (!controller.skipLocalCache) {
            // A single task shows its full name, while more show a count; for example, 3 tasks
            // give "3个视频". Either way, the first task is passed to the notification.
            String info = tasks.size() == 1 ? tasks.get(0).getFullName() : tasks.size() + "个视频";
            NotificationHelper.getInstance(controller.mContext).showDeleteDone(info, tasks.get(0));
        }
        // 删除成功
        DownloadIpcClient.getInstance().sendMessage(DownloadMessageBuilder.buildFlagMessageN());
    }

    @Override
    public void onUpdate(DownloadObject task) {
        if (task == null) {
            return;
        }
        controller.mHandler.obtainMessage(BaseDownloadController.MSG_UPDATE_CACHE, task).sendToTarget();
        DownloadIpcClient.getInstance().sendMessage(DownloadMessageBuilder.buildVideoObjectIntMessage(task, task.getStatus()));
        // The cache message and the status message above always go out; only the notification
        // depends on skipLocalCache.
        if (!controller.skipLocalCache) {
            notifyStatus(task);
        }
    }

    /** 状态栏通知：开始、进度、完成、出错；暂停时去掉进行中的通知 */
    private void notifyStatus(DownloadObject task) {
        NotificationHelper helper = NotificationHelper.getInstance(controller.mContext);
        // A task with no status gets no notification.
        if (task.status == null) {
            return;
        }
        switch (task.status) {
            case STARTING:
                helper.showStartUndone(task);
                break;
            case DOWNLOADING:
                helper.showUpdateUndone(task);
                break;
            case FINISHED:
                helper.showSuccessDone(task);
                break;
            case FAILED:
                // A null errorCode is passed as an empty string.
                helper.showErrorDone(task, task.errorCode == null ? "" : task.errorCode);
                break;
            // PAUSING only removes the in-progress notification. Statuses not listed here leave
            // notifications as they are.
            case PAUSING:
                helper.cancelUndone();
                break;
            default:
                break;
        }
    }
}

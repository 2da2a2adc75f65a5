/*
 * Holds, as a lazily created process-wide singleton, the download service's video controller, APK
 * handler and task manager, plus the callback list the other process registers. The setters and
 * getters only store and return these references, with no null checks. sendMessage snapshots the
 * registered IDownloadCallback binders under the list's lock, then calls onRequest on each one
 * outside the broadcast and keeps the first non-null reply.
 */
package com.iqiyi.video.download.ipc;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.iqiyi.video.download.DownloadTaskManager;
import com.iqiyi.video.download.controller.ApkDownloadHandler;
import com.iqiyi.video.download.controller.VideoDownloadController;
import com.iqiyi.video.download.ipc.aidl.IDownloadCallback;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.autodownload.DownloadMessage;

/**
 * 下载进程一侧的通信：把消息交给主进程注册的回调（IDownloadCallback.onRequest），
 * 并持有下载服务的各个处理者
 */
public class DownloadIpcClient {
    private static final String TAG = "DownloadIpcClient";
    private static DownloadIpcClient instance;

    private RemoteCallbackList<IDownloadCallback> callbackList;
    private VideoDownloadController videoHandler;
    private ApkDownloadHandler apkHandler;
    private DownloadTaskManager taskController;

    public static synchronized DownloadIpcClient getInstance() {
        if (instance == null) {
            instance = new DownloadIpcClient();
        }
        return instance;
    }

    public void setCallbackList(RemoteCallbackList<IDownloadCallback> callbackList) {
        this.callbackList = callbackList;
    }

    public void setVideoHandler(VideoDownloadController videoHandler) {
        this.videoHandler = videoHandler;
    }

    public VideoDownloadController getVideoHandler() {
        return videoHandler;
    }

    public void setApkHandler(ApkDownloadHandler apkHandler) {
        this.apkHandler = apkHandler;
    }

    public ApkDownloadHandler getApkHandler() {
        return apkHandler;
    }

    public void setTaskController(DownloadTaskManager taskController) {
        this.taskController = taskController;
    }

    public DownloadTaskManager getTaskController() {
        return taskController;
    }

    /**
     * 发给主进程；返回第一个回调的答复，没有回调（或都没有答复）时返回 null
     */
    public DownloadMessage sendMessage(DownloadMessage message) {
        // The field is read once so that a concurrent setCallbackList cannot swap the list between
        // the null check and the broadcast.
        RemoteCallbackList<IDownloadCallback> list = callbackList;
        if (message == null || list == null) {
            return null;
        }
        // 先取出回调再逐个调用，回调中再次发送消息时不会嵌套广播
        java.util.List<IDownloadCallback> callbacks = new java.util.ArrayList<IDownloadCallback>();
        // beginBroadcast must be matched by finishBroadcast and cannot be nested on one list, so
        // the snapshot is taken under the list's monitor and finishBroadcast runs in finally.
        synchronized (list) {
            int count = list.beginBroadcast();
            try {
                for (int i = 0; i < count; i++) {
                    callbacks.add(list.getBroadcastItem(i));
                }
            } finally {
                list.finishBroadcast();
            }
        }
        DownloadMessage reply = null;
        // Every callback is called even after a reply is found; a RemoteException from one is
        // logged and the loop moves on to the next.
        for (IDownloadCallback callback : callbacks) {
            try {
                DownloadMessage result = callback.onRequest(message);
                // A null result leaves reply unset, so a later callback can still fill it;
                // example: answers null, A, B give A.
                if (reply == null) {
                    reply = result;
                }
            } catch (RemoteException e) {
                Logger.log(TAG, "sendMessage failed: " + e.getMessage());
            }
        }
        return reply;
    }
}

/*
 * Base for download controllers that mirror a queue's tasks in a synchronized list and keep
 * per-task caches updated on the main thread. Code posts MSG_UPDATE_CACHE, MSG_RESET_CACHE or
 * MSG_ADD_CACHE to mHandler, which dispatches each one to the matching abstract method. Network
 * changes reach only the downloader's current task, and deletions go through the downloader with
 * UPDATE_DELETE.
 */
package com.iqiyi.video.download.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.iqiyi.video.download.DownloadManager;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.XTaskBean;
import org.velreren.basecore.utils.NetworkStatus;

/**
 * 下载控制器基类：持有下载队列和任务列表的副本，并把缓存同步给主进程
 */
public abstract class BaseDownloadController<B extends XTaskBean> {
    /** mHandler 的消息：更新一个任务的缓存 */
    static final int MSG_UPDATE_CACHE = 1;
    /** mHandler 的消息：重置缓存 */
    static final int MSG_RESET_CACHE = 2;
    /** mHandler 的消息：全部任务加入缓存 */
    static final int MSG_ADD_CACHE = 3;

    protected Context mContext;
    protected DownloadManager<B> mDownloader;
    /**
     * Written by listeners on other threads. Iterating over it must hold its lock, as
     * updateDownloadObject does.
     */
    protected final List<B> mDownloadList = Collections.synchronizedList(new ArrayList<B>());
    protected DownloadManager.Listener<B> mDownloadListener;
    protected Handler mHandler;

    public BaseDownloadController(Context context, DownloadManager<B> downloader) {
        this.mContext = context;
        this.mDownloader = downloader;
        // Bound to the main looper, so the three cache methods run on the UI thread no matter
        // which thread sent the message.
        this.mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE_CACHE:
                        updateLocalDownloadCache(msg);
                        break;
                    case MSG_RESET_CACHE:
                        resetLocalCache(msg);
                        break;
                    case MSG_ADD_CACHE:
                        addLocalDownloadCache(msg);
                        break;
                }
            }
        };
    }

    public abstract void resetLocalCache(Message msg);

    public abstract void addLocalDownloadCache(Message msg);

    public abstract void updateLocalDownloadCache(Message msg);

    protected abstract void onNetworkChanged(NetworkStatus status, Context context, B task);

    /** 网络变化时交给当前任务 */
    public void notifyNetworkChanged(NetworkStatus status) {
        if (mDownloader == null) {
            return;
        }
        // When there is no current task, nothing is notified.
        B current = mDownloader.getCurrentTask();
        if (current != null) {
            onNetworkChanged(status, mContext, current);
        }
    }

    /**
     * 修改任务的一个字段并同步缓存；field 1：clicked
     */
    public void updateDownloadObject(String id, int field, String value) {
        synchronized (mDownloadList) {
            for (B task : mDownloadList) {
                // Every task with a matching id is updated and posted, so duplicate ids each get
                // their own message.
                if (!task.getId().equals(id)) {
                    continue;
                }
                // Field 1 sets clicked on DownloadObject tasks. Other fields change nothing but
                // still post a cache update. A non-numeric value is logged and leaves clicked
                // unchanged.
                if (field == 1 && task instanceof DownloadObject) {
                    try {
                        ((DownloadObject) task).clicked = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                        Logger.log("BaseDownloadController", "bad value: " + value);
                    }
                }
                mHandler.obtainMessage(MSG_UPDATE_CACHE, task).sendToTarget();
            }
        }
    }

    /** 从队列（及其保存的记录）中删除这些任务 */
    public void removeDownloadRecords(List<B> tasks) {
        // Null or empty lists are ignored.
        if (mDownloader != null && tasks != null && tasks.size() > 0) {
            mDownloader.updateTasks(tasks, DownloadManager.UPDATE_DELETE);
        }
    }
}

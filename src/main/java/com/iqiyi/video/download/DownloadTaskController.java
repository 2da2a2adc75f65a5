/*
 * Keeps one download queue per task class and owns a DownloadCoordinator, which is built lazily
 * and given the context and this controller. init calls prepare and then starts the coordinator,
 * and reset stops it. stop also stops every registered queue, in registration order. destroy drops
 * both the coordinator and the queues, so a later prepare builds a fresh coordinator.
 */
package com.iqiyi.video.download;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import com.iqiyi.video.download.thread.DownloadExecutor;

import org.velreren.android.corejar.log.Logger;

/**
 * 管理下载队列，并通过 DownloadCoordinator 把网络和存储卡的变化交给它们
 */
public class DownloadTaskController implements DownloadTaskManager {
    private static final String TAG = "DownloadTaskController";

    final Context context;
    /** 各类任务的下载队列（downloaders 与 managers 是同一个表） */
    final Map<Class<?>, DownloadManager> managers = new LinkedHashMap<Class<?>, DownloadManager>();
    /**
     * This is an alias, not a copy, so a change made through either name shows through the other.
     */
    final Map<Class<?>, DownloadManager> downloaders = managers;
    private DownloadCoordinator coordinator;

    public DownloadTaskController(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void registerManager(Class<?> type, DownloadManager<?> manager) {
        // Registering a type again replaces its queue but keeps the type's original position in
        // the map.
        managers.put(type, manager);
    }

    @Override
    public synchronized void prepare() {
        if (coordinator == null) {
            coordinator = new DownloadCoordinator(context, this);
        }
    }

    @Override
    public synchronized void init() {
        prepare();
        coordinator.start();
    }

    @Override
    public synchronized void reset() {
        if (coordinator != null) {
            coordinator.stop();
        }
    }

    @Override
    public synchronized void stop() {
        Logger.log(TAG, "stop");
        reset();
        for (DownloadManager manager : managers.values()) {
            manager.stop();
        }
    }

    @Override
    public synchronized void destroy() {
        reset();
        coordinator = null;
        managers.clear();
    }

    @Override
    public void runTask(Runnable task) {
        // This method is not synchronized, so it never holds the controller's lock; the task runs
        // on the shared download executor, not on the caller's thread.
        DownloadExecutor.executor.submit(task);
    }
}

/*
 * Thin controller over the APK DownloadManager. init loads the saved tasks, and addTasks,
 * getAllTasks and stop forward to the manager. Every method tolerates a null downloader by
 * returning false or null, or by doing nothing.
 */
package com.iqiyi.video.download.controller;

import android.content.Context;

import java.util.List;

import com.iqiyi.video.download.DownloadManager;

import org.velreren.android.corejar.model.appstore.DownloadAPK;

/**
 * APK 下载的控制：读取保存的任务、添加、停止
 */
public class ApkDownloadHandler {
    private final DownloadManager<DownloadAPK> downloader;
    private final Context context;

    public ApkDownloadHandler(DownloadManager<DownloadAPK> downloader, Context context) {
        this.downloader = downloader;
        this.context = context;
    }

    public void init() {
        if (downloader != null) {
            downloader.load(false);
        }
    }

    public boolean addTasks(List<DownloadAPK> apks) {
        // With no downloader this reports false rather than throwing.
        return downloader != null && downloader.addTasks(apks);
    }

    public List<DownloadAPK> getAllTasks() {
        return downloader == null ? null : downloader.getAllTasks();
    }

    public void stop() {
        if (downloader != null) {
            downloader.stop();
        }
    }
}

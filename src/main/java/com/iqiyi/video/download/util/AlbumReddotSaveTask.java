/*
 * Writes the shared red-dot folder video list to storage through DownloadHelper. It passes a new
 * ArrayList copy, so the save works on a snapshot rather than on the live DownloadConfig list.
 */
package com.iqiyi.video.download.util;

import android.content.Context;

import java.util.ArrayList;

import com.iqiyi.video.download.config.DownloadConfig;

import org.velreren.android.corejar.model.DownloadObject;

/**
 * 在后台保存专辑红点列表
 */
final class AlbumReddotSaveTask implements Runnable {
    private final Context context;

    AlbumReddotSaveTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        DownloadHelper.saveAlbumReddotList(context,
                new ArrayList<DownloadObject>(DownloadConfig.redDotFolderVideos));
    }
}

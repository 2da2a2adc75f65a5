/*
 * Loads the saved album red-dot list through DownloadHelper, replaces the contents of the shared
 * DownloadConfig list with it, and then logs completion.
 */
package com.iqiyi.video.download.util;

import android.content.Context;

import java.util.List;

import com.iqiyi.video.download.config.DownloadConfig;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;

/**
 * 下载服务启动时的后台任务：读回上次保存的专辑红点列表
 */
final class DownloadBackgroundTask implements Runnable {
    private final Context context;

    DownloadBackgroundTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        List<DownloadObject> list = DownloadHelper.loadAlbumReddotList(context);
        // A null result leaves the current list untouched, but an empty list clears it.
        if (list != null) {
            DownloadConfig.redDotFolderVideos.clear();
            DownloadConfig.redDotFolderVideos.addAll(list);
        }
        Logger.log("DownloadHelper", "load album reddot list done");
    }
}

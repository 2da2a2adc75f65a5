/*
 * Calls deleteDownloadTasks for a fixed list on the background side of AsyncLoadTask. Nothing is
 * reported back: the result type is Void and onPostExecute is not overridden.
 */
package com.iqiyi.video.download.controller;

import java.util.List;

import com.iqiyi.video.download.task.AsyncLoadTask;

import org.velreren.android.corejar.model.DownloadObject;

/**
 * 在后台删除下载任务
 */
final class RemoveTaskTask extends AsyncLoadTask<Void, Void, Void> {

    final VideoDownloadController controller;
    final List<DownloadObject> tasks;

    RemoveTaskTask(VideoDownloadController controller, List<DownloadObject> tasks) {
        this.controller = controller;
        this.tasks = tasks;
    }

    @Override
    public Void doInBackground(Void... params) {
        controller.deleteDownloadTasks(tasks);
        return null;
    }
}

/*
 * Runs addDownloadTaskForBatch for the given card items on the background side of AsyncLoadTask,
 * passing the resolution through unchanged. The returned list goes to the callback in
 * onPostExecute.
 */
package com.iqiyi.video.download.controller;

import java.util.List;

import com.iqiyi.video.download.task.AsyncLoadTask;

import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.basecore.card.model.item._B;

/**
 * 在后台把卡片条目批量加入下载，结果交给回调
 */
final class LoadLocalCacheTask extends AsyncLoadTask<Void, Void, List<DownloadObject>> {

    final VideoDownloadController controller;
    final List<_B> items;
    final int resolution;
    final BatchAddCallback callback;

    LoadLocalCacheTask(VideoDownloadController controller, List<_B> items, int resolution, BatchAddCallback callback) {
        this.controller = controller;
        this.items = items;
        this.resolution = resolution;
        this.callback = callback;
    }

    @Override
    public List<DownloadObject> doInBackground(Void... params) {
        return controller.addDownloadTaskForBatch(items, resolution);
    }

    @Override
    public void onPostExecute(List<DownloadObject> result) {
        // Without a callback the items are still added; only the result list is dropped.
        if (callback != null) {
            callback.onBatchAdded(result);
        }
    }
}

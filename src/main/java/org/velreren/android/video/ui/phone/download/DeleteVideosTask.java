/*
 * Background task that deletes the files of the given local videos on a worker thread, then
 * removes the same list from the activity on the UI thread.
 */
package org.velreren.android.video.ui.phone.download;

import android.os.AsyncTask;

import java.io.File;
import java.util.List;

import org.velreren.android.video.download.scan.LocalVideo;

/**
 * 删除勾选的本地视频文件，完成后从列表中去掉它们
 */
class DeleteVideosTask extends AsyncTask<Void, Void, Void> {
    private final LocalVideosActivity activity;
    private final List<LocalVideo> videos;

    DeleteVideosTask(LocalVideosActivity activity, List<LocalVideo> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (LocalVideo video : videos) {
            // Videos without a path are skipped rather than failing the whole batch.
            if (video.getAbsPath() != null) {
                File file = new File(video.getAbsPath());
                // A file that is already gone is simply passed over.
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // No list update is made once the activity is finishing.
        if (!activity.isFinishing()) {
            // The whole passed list is removed, including videos whose path was null or whose file
            // was already missing.
            activity.removeVideos(videos);
        }
    }
}

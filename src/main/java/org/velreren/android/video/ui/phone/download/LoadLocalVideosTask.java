/*
 * Background task that restores the saved list of local videos from a serialized file and keeps
 * only entries whose files still exist. On the UI thread it then installs the list and a new
 * adapter on the activity. An empty result starts a fresh scan; otherwise the empty view is hidden
 * and the edit button is shown.
 */
package org.velreren.android.video.ui.phone.download;

import android.os.AsyncTask;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.download.scan.LocalVideo;

/**
 * 读出上次保存的本地视频列表（localVideoListData.obj），只留下文件还在的；没有时开始扫描
 */
class LoadLocalVideosTask extends AsyncTask<Void, Void, List<LocalVideo>> {
    private final LocalVideosActivity activity;

    LoadLocalVideosTask(LocalVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<LocalVideo> doInBackground(Void... params) {
        List<LocalVideo> videos = new ArrayList<LocalVideo>();
        // The file lives in the app's external files directory.
        File file = new File(activity.getExternalFilesDir(null), "localVideoListData.obj");
        // A missing file yields an empty list, which leads to a scan in onPostExecute.
        if (!file.exists()) {
            return videos;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                Object saved = in.readObject();
                // A stored object that is not a List is ignored, so an empty list comes back.
                if (saved instanceof List) {
                    for (LocalVideo video : (List<LocalVideo>) saved) {
                        // Entries with a null path or a deleted file are dropped; for example,
                        // three saved videos with one file removed give two.
                        if (video != null && video.getAbsPath() != null && new File(video.getAbsPath()).exists()) {
                            // Clearing the flag means no restored video starts out checked for
                            // deletion.
                            video.underDelete = false;
                            videos.add(video);
                        }
                    }
                }
            } finally {
                // The stream is closed even when reading fails.
                in.close();
            }
        } catch (Exception e) {
            // no usable saved list: scan again
        }
        return videos;
    }

    @Override
    protected void onPostExecute(List<LocalVideo> videos) {
        // A finishing activity keeps its state, and no scan starts.
        if (activity.isFinishing()) {
            return;
        }
        activity.localVideoList = videos;
        // The activity's list and the new adapter share the same list instance.
        activity.adapter = new LocalVideoAdapter(activity, videos);
        activity.videoListView.setAdapter(activity.adapter);
        if (videos.isEmpty()) {
            activity.editImage.setVisibility(View.GONE);
            // The edit button stays hidden until the scan finds something.
            activity.startScan();
        } else {
            activity.emptyView.setVisibility(View.GONE);
            activity.editImage.setVisibility(View.VISIBLE);
        }
    }
}

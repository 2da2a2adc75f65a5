/*
 * Main-thread handler that merges scan results into the activity's local video list. Each found
 * video is added once and shown at once. The message with state 3 and no video then cleans the
 * list, sorts it, saves it, and switches between the empty view and the edit button. It creates
 * the list and adapter itself when a scan runs before any were set.
 */
package org.velreren.android.video.ui.phone.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

import org.velreren.android.video.download.scan.LocalVideo;
import org.velreren.basecore.utils.UIUtils;

/**
 * 扫描结果：找到的视频加进列表；扫描结束（状态 3、结果为空）时去重、按修改时间排序并保存
 */
class ScanResultHandler extends Handler {
    private final LocalVideosActivity activity;

    ScanResultHandler(LocalVideosActivity activity) {
        // Using the main looper keeps every view update on the UI thread, whichever thread builds
        // this handler.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Results that arrive after the activity starts finishing are dropped.
        if (activity.isFinishing()) {
            return;
        }
        // The scan can deliver results before any list was loaded, so a list and a matching
        // adapter are created on demand.
        if (activity.localVideoList == null) {
            activity.localVideoList = new ArrayList<LocalVideo>();
        }
        if (activity.adapter == null) {
            activity.adapter = new LocalVideoAdapter(activity, activity.localVideoList);
            activity.videoListView.setAdapter(activity.adapter);
        }
        if (msg.obj instanceof LocalVideo) {
            LocalVideo video = (LocalVideo) msg.obj;
            // The contains check uses LocalVideo's equals, so a video already listed is not added
            // again.
            if (!activity.localVideoList.contains(video)) {
                activity.localVideoList.add(video);
                activity.adapter.notifyDataSetChanged();
            }
            activity.emptyView.setVisibility(View.GONE);
            activity.editImage.setVisibility(View.VISIBLE);
        } else if (msg.what == 3) {
            activity.removeDuplicates(activity.localVideoList);
            // The order comes from LocalVideo's natural ordering.
            Collections.sort(activity.localVideoList);
            activity.adapter.notifyDataSetChanged();
            // The list is saved after sorting, so the stored order matches what is shown.
            activity.saveLocalVideos(activity.localVideoList);
            boolean empty = activity.localVideoList.isEmpty();
            activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            activity.editImage.setVisibility(empty ? View.GONE : View.VISIBLE);
            if (empty) {
                // A toast reports that nothing was found, only when the final list is empty.
                UIUtils.toast(activity, R.string.local_video_not_found, Toast.LENGTH_SHORT);
            }
        }
    }
}

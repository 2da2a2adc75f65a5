/*
 * Checks off the UI thread for a local .mp4 that matches QYVideoLib.BaiduBiLeiZhenFilePath, then
 * posts one result code to the UI thread. There, -1 plays the video and any other code goes to
 * showReturnMessage.
 */
package org.velreren.android.video;

import java.io.File;

import org.velreren.android.corejar.QYVideoLib;

/**
 * 百度合作视频：检查本地文件后回到主线程播放或提示
 */
class LoadDataRunnable implements Runnable {

    private final MainActivity activity;

    private final boolean onProgressBar;

    LoadDataRunnable(MainActivity activity, boolean onProgressBar) {
        this.activity = activity;
        this.onProgressBar = onProgressBar;
    }

    @Override
    public void run() {
        final int result;
        String path = QYVideoLib.BaiduBiLeiZhenFilePath;
        // A null path, or one with no dot after its last slash such as "dir.v/file", gives code 3.
        if (path == null || path.lastIndexOf('.') <= path.lastIndexOf('/')) {
            result = 3;
        } else {
            // For example, "a/b/clip.flv" gives the name "clip", which is looked up as clip.mp4 in
            // the local folder.
            String name = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
            File local = new File(android.os.Environment.getExternalStorageDirectory() + "/QiYiVideo_Local/QiYiVideo_baidubileizhen/" + name + ".mp4");
            if (local.exists() && local.length() > 0) {
                result = -1;
            } else {
                // A missing or empty file gives 1 when onProgressBar is set and 0 otherwise.
                result = onProgressBar ? 1 : 0;
            }
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result == -1) {
                    activity.playBaiduBileizhen();
                } else {
                    activity.showReturnMessage(result);
                }
            }
        });
    }
}

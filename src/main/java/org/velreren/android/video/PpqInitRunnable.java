/*
 * Has one step: preparing upload storage through PpqUploadHelper.prepareStorage on the thread that
 * runs it.
 */
package org.velreren.android.video;

import com.iqiyi.video.upload.ppq.PpqUploadHelper;

/**
 * 工作线程中准备拍拍圈上传目录
 */
class PpqInitRunnable implements Runnable {

    PpqInitRunnable(MainActivity activity) {
    }

    @Override
    public void run() {
        PpqUploadHelper.prepareStorage();
    }
}

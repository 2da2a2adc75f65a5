/*
 * Listener that forwards each scanner result to a handler as a message, so the scan thread itself
 * never touches views.
 */
package org.velreren.android.video.ui.phone.download;

import android.os.Handler;
import android.os.Message;

import org.velreren.android.video.download.scan.FileScanListener;
import org.velreren.android.video.download.scan.LocalVideo;

/**
 * 扫描线程的结果转到页面的 handler：what 是扫描器状态，obj 是找到的视频（结束时为 null）
 */
class LocalScanCallback implements FileScanListener<LocalVideo> {
    private final Handler handler;

    LocalScanCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(int state, LocalVideo result) {
        // The scanner state becomes the message's what and the video becomes obj, which may be
        // null.
        Message msg = handler.obtainMessage(state, result);
        handler.sendMessage(msg);
    }
}

/*
 * Main-looper handler that detaches the video square's video view for every message it receives,
 * whatever its what value.
 */
package org.velreren.android.video.ui.phone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 小窗播放器的消息：播放结束或出错时收起播放器
 */
class VideoSquareHandler extends Handler {
    private final PhoneVideoSquareUi page;

    VideoSquareHandler(PhoneVideoSquareUi page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        page.detachVideoView();
    }
}

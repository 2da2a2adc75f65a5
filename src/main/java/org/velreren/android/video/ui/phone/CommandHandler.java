/*
 * Handler bound to the main looper that detaches the page's video view on message 0 and ignores
 * every other what value. The binding makes the view work run on the UI thread.
 */
package org.velreren.android.video.ui.phone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 页面命令：0 为页面退到后台，收起小窗播放器
 */
class CommandHandler extends Handler {
    private final PhoneVideoSquareUi page;

    CommandHandler(PhoneVideoSquareUi page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            page.detachVideoView();
        }
    }
}

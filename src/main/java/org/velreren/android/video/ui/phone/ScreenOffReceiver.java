/*
 * Broadcast receiver that detaches the video square's video view on every broadcast it receives;
 * which actions arrive depends on how it is registered.
 */
package org.velreren.android.video.ui.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 锁屏时收起视频广场的小窗播放器
 */
class ScreenOffReceiver extends BroadcastReceiver {
    private final PhoneVideoSquareUi page;

    ScreenOffReceiver(PhoneVideoSquareUi page) {
        this.page = page;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        page.detachVideoView();
    }
}

/*
 * Broadcast receiver that detaches the page's video view only when the reason extra is homekey.
 * Other reasons, and a missing extra, are ignored because the literal is compared first.
 */
package org.velreren.android.video.ui.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 按 Home 键（系统关闭对话框的广播）时收起视频广场的小窗播放器
 */
class CloseSystemDialogsReceiver extends BroadcastReceiver {
    private final PhoneVideoSquareUi page;

    CloseSystemDialogsReceiver(PhoneVideoSquareUi page) {
        this.page = page;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("homekey".equals(intent.getStringExtra("reason"))) {
            page.detachVideoView();
        }
    }
}

/*
 * Hides the bottom tip through the phone index page when a message with what 12 arrives while that
 * page is current; any other message, or any other current page, is ignored.
 */
package org.velreren.android.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.velreren.android.video.ui.phone.PhoneIndexUINew;

/**
 * 12：底部提示展示时间到，关闭底部提示
 */
class InitDataHandler extends Handler {

    private final MainActivity activity;

    InitDataHandler(MainActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 12 && activity.getCurrentUIPage() instanceof PhoneIndexUINew) {
            ((PhoneIndexUINew) activity.getCurrentUIPage()).dismissBottomTip();
        }
    }
}

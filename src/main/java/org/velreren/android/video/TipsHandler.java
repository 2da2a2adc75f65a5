/*
 * Handles push-processor messages on the given looper. What 10 with a PushMessage shows its tips,
 * and what 11 hides the push tip while the phone index page is current.
 */
package org.velreren.android.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.velreren.android.corejar.model.PushMessage;
import org.velreren.android.video.ui.phone.PhoneIndexUINew;

/**
 * 推送处理器回调：10 前台推送消息提示，11 提示到时关闭
 */
class TipsHandler extends Handler {

    private final MainActivity activity;

    TipsHandler(MainActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message with what 10 whose obj is not a PushMessage falls through to the what 11 test,
        // fails it and is ignored.
        if (msg.what == 10 && msg.obj instanceof PushMessage) {
            activity.showPushMessageTips((PushMessage) msg.obj);
        } else if (msg.what == 11) {
            if (activity.getCurrentUIPage() instanceof PhoneIndexUINew) {
                ((PhoneIndexUINew) activity.getCurrentUIPage()).dismissPushTip();
            }
        }
    }
}

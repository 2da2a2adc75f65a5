/*
 * Every message this handler gets, whatever its what or obj, refreshes the activity's tab state on
 * the given looper.
 */
package org.velreren.android.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 下载管理器的回调：下载状态变化后刷新标签红点
 */
class WebViewCallback extends Handler {

    private final MainActivity activity;

    WebViewCallback(MainActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.refreshTabState();
    }
}

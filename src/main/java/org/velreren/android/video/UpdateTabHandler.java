/*
 * Refreshes the activity's tab state on the given looper for every message and ignores the
 * message's content, so an empty message is enough.
 */
package org.velreren.android.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 发现菜单等数据更新后刷新底部标签的红点
 */
class UpdateTabHandler extends Handler {

    private final MainActivity activity;

    UpdateTabHandler(MainActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.refreshTabState();
    }
}

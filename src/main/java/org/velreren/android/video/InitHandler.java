/*
 * For every message, whatever its what or obj, it saves the search-box A/B test flag on the given
 * looper and then checks the guide state.
 */
package org.velreren.android.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 初始化数据就绪：保存搜索框AB测试标志，检查首页引导
 */
class InitHandler extends Handler {

    private final MainActivity activity;

    InitHandler(MainActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.saveSearchAbTestFlag();
        activity.checkGuideState();
    }
}

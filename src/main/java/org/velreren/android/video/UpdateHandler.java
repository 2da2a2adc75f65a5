/*
 * Any message sent here, whatever its what or obj, makes MainActivity check for a version upgrade
 * on this handler's looper.
 */
package org.velreren.android.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 检查客户端版本升级（升级后刷新快捷方式）
 */
class UpdateHandler extends Handler {

    private final MainActivity activity;

    UpdateHandler(MainActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.checkVersionUpgrade();
    }
}

/*
 * Sets flag[0] to true when it receives a message whose what is 1001, the value TimeoutFlagTask
 * sends; other messages are ignored. The array is shared by reference, so any holder of it sees
 * the change. The write runs on the looper's thread.
 */
package com.baidu.sapi2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 超时标记Handler
 */
class TimeoutFlagHandler extends Handler {

    private final SapiAccountManager2 owner;
    private final boolean[] flag;

    TimeoutFlagHandler(SapiAccountManager2 owner, Looper looper, boolean[] flag) {
        super(looper);
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001: {
                flag[0] = true;
                break;
            }
            default:
                break;
        }
    }
}

/*
 * A Runnable that sends a message with what 1001 to the given handler. When that handler is a
 * TimeoutFlagHandler, this marks its shared flag array. Message.obtain takes the message from
 * Android's message pool.
 */
package com.baidu.sapi2;

import android.os.Handler;
import android.os.Message;

/**
 * 超时标记Task
 */
class TimeoutFlagTask implements Runnable {

    private final SapiAccountManager2 owner;
    private final Handler handler;

    TimeoutFlagTask(SapiAccountManager2 owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = Message.obtain(handler, 1001);
        msg.sendToTarget();
    }
}

/*
 * Moves statistics work off the caller's thread. Each post method wraps its arguments in a task
 * and queues it on one shared Handler, whose single looper thread runs the tasks one at a time in
 * posting order. The thread is started once, when the class is first loaded, and nothing in this
 * class stops it.
 */
package com.baidu.wallet.base.stastics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;

class StatEventDispatcher {
    private static StatEventDispatcher instance;
    private static HandlerThread handlerThread;
    private static Handler handler;

    static {
        instance = new StatEventDispatcher();
        handlerThread = new HandlerThread("EventHandleThread");
        handlerThread.start();
        // 10 is Thread.MAX_PRIORITY.
        handlerThread.setPriority(10);
        handler = new Handler(handlerThread.getLooper());
    }

    public final String separator = "$|$";
    HashMap map = new HashMap();

    private StatEventDispatcher() {
    }

    public static StatEventDispatcher getInstance() {
        return instance;
    }

    public String buildKey(String key1, String key2) {
        // For buildKey("pay", "x") the result is "wallet_stastics_pay$|$".
        return "wallet_stastics" + "_" + key1 + separator;
    }


    public void postEvent(Context context, String key, String value, long time) {
        handler.post(new EventPostTask(this, time, key, value));
    }

    public void postEventWithFlush(Context cont, String key, String value, String angle, long timeStamp) {
        handler.post(new EventPutTask(this, cont, key, value, angle, timeStamp));
    }

    public void postEventWithContext(Context context, String key, String value, String angle, long timestamp) {
        handler.post(new EventContextPostTask(this, key, value, timestamp, angle, context));
    }
}

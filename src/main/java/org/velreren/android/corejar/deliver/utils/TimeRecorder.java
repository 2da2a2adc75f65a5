package org.velreren.android.corejar.deliver.utils;

import android.content.Context;
import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Start times of timed tasks (player start, parsing, record page), by task name. onTaskFinish
 * gives the time since the start, or -1 when the task was not started.
 */
public class TimeRecorder {

    private static final ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<String, Long>();

    public static void onTaskStart(Context context, String task) {
        if (task != null) {
            startTimes.put(task, SystemClock.elapsedRealtime());
        }
    }

    public static long onTaskFinish(Context context, String task) {
        Long start = task == null ? null : startTimes.remove(task);
        return start == null ? -1 : SystemClock.elapsedRealtime() - start;
    }
}

package org.velreren.android.corejar.deliver.utils;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Launch timings. onTaskStart marks the start of a task; onTaskFinish gives its length and
 * also keeps it under the task name + "_SAVED". Other values can be kept as records.
 */
public class TimeStatisticsHelper {

    public static final String TAG = "TimeStatisticsHelper";

    private static final String SAVED_SUFFIX = "_SAVED";

    private static final ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<String, Long>();

    private static final ConcurrentHashMap<String, Object> records = new ConcurrentHashMap<String, Object>();

    /** No record is kept under the asked key. */
    public static class RecordNotFoundException extends Exception {
        public RecordNotFoundException(String key) {
            super("no record: " + key);
        }
    }

    public static void onTaskStart(String task) {
        if (task != null) {
            startTimes.put(task, SystemClock.elapsedRealtime());
        }
    }

    /** Length of a started task, kept as the record task + "_SAVED"; 0 if it never started. */
    public static long onTaskFinish(String task) {
        Long start = task == null ? null : startTimes.remove(task);
        if (start == null) {
            return 0;
        }
        long time = SystemClock.elapsedRealtime() - start;
        records.put(task + SAVED_SUFFIX, time);
        return time;
    }

    /** The saved length of a finished task (task + "_SAVED"), or 0. */
    public static long getSavedRecord(String task) {
        Object value = task == null ? null : records.get(task + SAVED_SUFFIX);
        return value instanceof Long ? (Long) value : 0;
    }

    public static long getLongRecord(String key) throws RecordNotFoundException {
        Object value = key == null ? null : records.get(key);
        if (!(value instanceof Long)) {
            throw new RecordNotFoundException(key);
        }
        return (Long) value;
    }

    public static void putStringRecord(String key, String value) {
        if (key != null && value != null) {
            records.put(key, value);
        }
    }

    public static void removeRecord(String key) {
        if (key != null) {
            records.remove(key);
            startTimes.remove(key);
        }
    }
}

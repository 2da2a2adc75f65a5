package org.velreren.android.corejar.log;

import android.content.Context;

/**
 * Writes start-up timings to the debug log. log() writes one measured span; record() marks
 * the first and last points of a longer span and writes its length at the last one.
 */
public class PerformanceLogger {

    private static final String TAG = "PerformanceLogger";

    private static PerformanceLogger instance;

    private final Context context;

    private long recordStart = -1;

    private PerformanceLogger(Context context) {
        this.context = context;
    }

    public static synchronized PerformanceLogger getInstance(Context context) {
        if (instance == null) {
            instance = new PerformanceLogger(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    public void log(String tag, String label, long millis) {
        Logger.log(TAG, tag + " " + label + millis);
    }

    /**
     * @param time the time stamp (TimeRecorder.now()) of this point
     * @param isStart whether this point starts the span
     * @param isEnd whether this point ends it; the span's length is then written
     */
    public synchronized void record(String tag, String label, long time, boolean isStart, boolean isEnd) {
        if (isStart || recordStart < 0) {
            recordStart = time;
        }
        if (isEnd) {
            Logger.log(TAG, tag + " " + label + (time - recordStart));
            recordStart = -1;
        } else {
            Logger.log(TAG, tag + " " + label + time);
        }
    }
}

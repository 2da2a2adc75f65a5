package org.velreren.android.corejar.log;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes start-up timings to the debug log and, one line each, to the file LaunchInfo in the
 * app's external files, which the launch-times debug page lists (a new process starts the file
 * again). log() writes one measured span; record() marks the first and last points of a longer
 * span and writes its length at the last one.
 */
public class PerformanceLogger {

    private static final String TAG = "PerformanceLogger";

    private static PerformanceLogger instance;

    private final Context context;

    private long recordStart = -1;

    /** Whether this process has written LaunchInfo yet. */
    private boolean written;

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
        write(tag + " " + label + millis);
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
            write(tag + " " + label + (time - recordStart));
            recordStart = -1;
        } else {
            write(tag + " " + label + time);
        }
    }

    private synchronized void write(String line) {
        Logger.log(TAG, line);
        File dir = context == null ? null : context.getExternalFilesDir(null);
        if (dir == null) {
            return;
        }
        try (FileWriter out = new FileWriter(new File(dir, "LaunchInfo"), written)) {
            out.write(line + "\n");
            written = true;
        } catch (IOException e) {
            Logger.log(TAG, "LaunchInfo not written: " + e.getMessage());
        }
    }
}

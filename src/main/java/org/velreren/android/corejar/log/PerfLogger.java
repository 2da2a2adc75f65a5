/*
 * Holds one lazily created instance for the whole process; the Context argument is ignored.
 */
package org.velreren.android.corejar.log;

import android.content.Context;

/**
 * 性能日志：记录各阶段耗时（毫秒），只在调试时输出
 */
public class PerfLogger {

    private static PerfLogger instance;

    private PerfLogger() {
    }

    public static synchronized PerfLogger getInstance(Context context) {
        if (instance == null) {
            instance = new PerfLogger();
        }
        return instance;
    }

    public void record(String tag, String label, long costMillis) {
        // The pieces are joined as tag, a space, label and cost: record("A", "load:", 42) writes
        // "A load:42".
        android.util.Log.d("PerfLogger", tag + " " + label + costMillis);
    }
}

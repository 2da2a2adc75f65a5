/*
 * Delegates to TimeRecorder.now, so readings share its boot-relative milliseconds.
 */
package org.velreren.android.corejar.log;

/**
 * 性能计时用的时钟（毫秒，单调递增）
 */
public class PerfClock {

    public static long now() {
        return TimeRecorder.now();
    }
}

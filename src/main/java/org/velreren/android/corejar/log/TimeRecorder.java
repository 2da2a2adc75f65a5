package org.velreren.android.corejar.log;

import android.os.SystemClock;

/**
 * Time stamps for the start-up performance log.
 */
public class TimeRecorder {

    /** Milliseconds since boot, so that differences are not upset by clock changes. */
    public static long now() {
        return SystemClock.elapsedRealtime();
    }
}

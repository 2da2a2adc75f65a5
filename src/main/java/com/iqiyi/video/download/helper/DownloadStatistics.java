package com.iqiyi.video.download.helper;

import com.iqiyi.video.download.listener.DownloadListener;

import org.velreren.android.corejar.model.DownloadObject;

/**
 * Bytes a task downloads while it runs: start() remembers the task's size, record/report add what
 * came since then to the service's statistics (DownloadListener).
 */
public class DownloadStatistics {
    /** Start of the measured run (ms), 0 when not measuring. */
    public long startTime;
    private long startSize = -1;

    public void start() {
        startTime = System.currentTimeMillis();
        startSize = -1;
    }

    /** Starts a measured run from the size object has now. */
    public void start(DownloadObject object) {
        start();
        startSize = object.completeSize;
    }

    public void markStart() {
        start();
    }

    public void reset() {
        startTime = 0;
        startSize = -1;
    }

    public void recordDownloadSize(DownloadObject object, DownloadListener listener) {
        if (object == null) {
            return;
        }
        if (startSize < 0) {
            // no start(object) in this run: nothing was measured, so count from this record
            startSize = object.completeSize;
        }
        long delta = object.completeSize - startSize;
        if (listener != null && delta > 0) {
            listener.addDownloadedSize(object.getId(), delta);
        }
        startSize = object.completeSize;
    }

    public void record(DownloadObject object, DownloadListener listener) {
        recordDownloadSize(object, listener);
    }

    public void report(DownloadObject object, DownloadListener listener) {
        recordDownloadSize(object, listener);
    }
}

package org.velreren.android.corejar.model;

/**
 * State of a video download. The download table stores the ordinal, and
 * DownloadObject.setStatus/getStatus use it as the int form, the numbers the app's code uses:
 * 0 waiting, 1 downloading, 2 finished, 3 stopped, 4 pausing, 5 starting.
 */
public enum DownloadStatus {
    WAITING,
    DOWNLOADING,
    FINISHED,
    FAILED,
    PAUSING,
    STARTING,
    DEFAULT
}

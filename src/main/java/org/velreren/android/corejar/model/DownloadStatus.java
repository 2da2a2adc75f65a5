package org.velreren.android.corejar.model;

/**
 * State of a video download. The download table stores the ordinal, and
 * DownloadObject.setStatus/getStatus use it as the int form.
 */
public enum DownloadStatus {
    DEFAULT,
    WAITING,
    DOWNLOADING,
    FINISHED,
    FAILED,
    PAUSING,
    STARTING
}

package com.iqiyi.video.download.state;

import org.velreren.android.corejar.model.DownloadObject;

/**
 * Keeps the state of the download task that runs now and the object it downloads, and whether
 * downloading is allowed ("1") or switched off ("0") in the settings.
 */
public class DownloadStateManager {
    private static final DownloadStateManager INSTANCE = new DownloadStateManager();

    private DownloadState state = DownloadState.IDLE;
    private DownloadObject downloadObject;
    private String downloadState = "1";

    public static DownloadStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setState(DownloadState state) {
        this.state = state;
    }

    public synchronized DownloadState getState() {
        return state;
    }

    /**
     * The object a task starts downloading; its state becomes RUNNING.
     */
    public synchronized void setDownloadObject(DownloadObject object) {
        this.downloadObject = object;
        this.state = DownloadState.RUNNING;
    }

    public synchronized void setCurrentObject(DownloadObject object) {
        setDownloadObject(object);
    }

    public synchronized DownloadObject getCurrentObject() {
        return downloadObject;
    }

    public synchronized void updateDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public synchronized String getDownloadState() {
        return downloadState;
    }
}

package org.velreren.android.corejar.syncRequest;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the state of requests by tag, so that a page does not start a request while the same
 * one is still running. Requests report their state through notifyRequestStatusChanged.
 */
public class SyncRequestManager {

    public enum R_STATUS {
        IDLE,
        RUNNING,
        DONE,
        FAILED
    }

    private static SyncRequestManager instance;

    private final ConcurrentHashMap<String, R_STATUS> states = new ConcurrentHashMap<String, R_STATUS>();

    private SyncRequestManager() {
    }

    public static synchronized SyncRequestManager getInstance() {
        if (instance == null) {
            instance = new SyncRequestManager();
        }
        return instance;
    }

    /** Whether no request with this tag is running. */
    public boolean isCanRequest(String tag) {
        return tag == null || states.get(tag) != R_STATUS.RUNNING;
    }

    public void notifyRequestStatusChanged(String tag, R_STATUS status) {
        if (tag == null) {
            return;
        }
        if (status == null) {
            states.remove(tag);
        } else {
            states.put(tag, status);
        }
    }

    public R_STATUS getStatus(String tag) {
        R_STATUS status = tag == null ? null : states.get(tag);
        return status == null ? R_STATUS.IDLE : status;
    }
}

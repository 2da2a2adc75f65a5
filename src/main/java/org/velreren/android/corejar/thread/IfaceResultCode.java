package org.velreren.android.corejar.thread;

/**
 * Result codes of the interface servers and of the interface tasks.
 */
public interface IfaceResultCode {

    /** The server's code of a successful reply. */
    String IFACE_CODE_SUCCESS = "A00000";

    /** Task states told to an OnDataTaskStateChangeListener. */
    int TASK_STATE_START = 0;
    int TASK_STATE_SUCCESS = 1;
    int TASK_STATE_FAILED = 2;
    int TASK_STATE_NETWORK_ERROR = 3;
}

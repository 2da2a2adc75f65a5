package org.velreren.android.commonphonepad.pushmessage.qiyi;

/**
 * State of the app's own push channel: which app a push is for, and whether the channel is on.
 */
public class PushTaskManager {
    /** Id of this app at the push server. */
    public static String appId = "";

    private static PushTaskManager instance;
    private boolean enabled = true;
    private boolean started;

    public static synchronized PushTaskManager getInstance() {
        if (instance == null) {
            instance = new PushTaskManager();
        }
        return instance;
    }

    /**
     * The app a push of pushType is for; the push type names it.
     */
    public int getAppType(int pushType) {
        return pushType;
    }

    /**
     * Starts receiving pushes (first: the first start after launch) unless they are switched off.
     */
    public synchronized void startPush(boolean first) {
        started = enabled;
    }

    public synchronized void applyPushSwitch(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            started = false;
        }
    }

    public synchronized boolean isStarted() {
        return started;
    }
}

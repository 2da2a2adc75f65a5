package org.velreren.android.commonphonepad.pushmessage.qiyi;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.utils.SettingModeUtils;

/**
 * State of the app's own push channel: which app a push is for, and whether the channel is on.
 */
public class PushTaskManager {
    /** App types at the push server: the mainland app, the PPS app and the Taiwan app. */
    public static final int APP_MAINLAND = 1;
    public static final int APP_PPS = 2;
    public static final int APP_TAIWAN = 3;

    /** Id of this app at the push server. */
    public static String appId = "";

    private static PushTaskManager instance;
    private boolean enabled = true;
    private boolean started;
    private int appType = APP_MAINLAND;

    public static synchronized PushTaskManager getInstance() {
        if (instance == null) {
            instance = new PushTaskManager();
        }
        return instance;
    }

    /**
     * The app a push of pushType is for: every type comes on the channel, which serves the app it
     * was started for. A channel started before a switch to another region mode still brings the
     * old region's pushes, which the callers drop.
     */
    public synchronized int getAppType(int pushType) {
        return appType;
    }

    /**
     * Starts receiving pushes (first: the first start after launch) unless they are switched off,
     * for this build in its current region mode.
     */
    public synchronized void startPush(boolean first) {
        started = enabled;
        if (started) {
            Context context = QYVideoLib.s_globalContext;
            if (context != null && SettingModeUtils.isPpsPackage(context)) {
                appType = APP_PPS;
            } else {
                appType = QYVideoLib.isTaiwanMode() ? APP_TAIWAN : APP_MAINLAND;
            }
        }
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

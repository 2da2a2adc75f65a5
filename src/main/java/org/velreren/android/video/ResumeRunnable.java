/*
 * Writes true under the PRO_OPEN preference key, the counterpart of PauseRunnable's false, so the
 * stored value follows the last foreground change.
 */
package org.velreren.android.video;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;

/**
 * 回到前台：记录客户端处于打开状态
 */
class ResumeRunnable implements Runnable {

    private final MainActivity activity;

    ResumeRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferencesFactory.set(activity, "PRO_OPEN", true);
    }
}

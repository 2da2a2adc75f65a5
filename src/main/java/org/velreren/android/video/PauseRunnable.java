/*
 * Stores false under the PRO_OPEN preference key; ResumeRunnable writes true to the same key, so
 * the value follows the last change.
 */
package org.velreren.android.video;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;

/**
 * 退到后台：记录客户端不在前台
 */
class PauseRunnable implements Runnable {

    private final MainActivity activity;

    PauseRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferencesFactory.set(activity, "PRO_OPEN", false);
    }
}

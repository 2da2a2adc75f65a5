/*
 * Registers the activity's discoveryPrefsListener on the discovery time preferences obtained from
 * the global context. It does nothing while QYVideoLib's global context is still null.
 */
package org.velreren.android.video;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;

/**
 * 创建后（工作线程）监听发现页更新时间的变化
 */
class CreateWorkRunnable implements Runnable {

    private final MainActivity activity;

    CreateWorkRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (QYVideoLib.s_globalContext == null) {
            return;
        }
        // SharedPreferences holds change listeners weakly, so the activity's field is what keeps
        // this listener alive.
        SharedPreferencesFactory.getDiscoveryTimeChangeSharedPrefs(QYVideoLib.s_globalContext)
                .registerOnSharedPreferenceChangeListener(activity.discoveryPrefsListener);
    }
}

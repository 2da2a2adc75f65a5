/*
 * Preference listener that CreateWorkRunnable registers through the activity's field. When the
 * discovery update time key changes, it creates a DiscoveryMenuLoader with the activity's tab
 * handler; other keys are ignored.
 */
package org.velreren.android.video;

import android.content.SharedPreferences;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.video.discovery.DiscoveryMenuLoader;

/**
 * 发现页更新时间变化后重新加载发现菜单
 */
class CrcLogTag implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final MainActivity activity;

    CrcLogTag(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (SharedPreferencesFactory.UPDATE_DISCOVERY_TIME.equals(key)) {
            new DiscoveryMenuLoader(activity.tabHandler);
        }
    }
}

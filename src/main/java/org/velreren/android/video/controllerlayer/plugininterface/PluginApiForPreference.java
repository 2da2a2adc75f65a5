package org.velreren.android.video.controllerlayer.plugininterface;

import android.content.Context;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;

/**
 * Preferences that the host keeps for its plugins.
 */
public class PluginApiForPreference {

    public static void set(Context context, String key, String value) {
        SharedPreferencesFactory.set(context, key, value);
    }
}

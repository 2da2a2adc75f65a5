/*
 * Keeps one floating window and a copy of the preference keys it depends on. attach registers on
 * the default SharedPreferences, and any change to one of those keys lays the window out again
 * through update. detach unregisters and drops the window.
 */
package org.velreren.android.commonphonepad.miniplay;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the floating window in use and the settings (state keys) it depends on: when one of
 * them changes, the window is laid out again.
 */
public class FloatingWindowController implements SharedPreferences.OnSharedPreferenceChangeListener {
    private FloatingWindow window;
    private List<String> stateKeys = new ArrayList<String>();
    private SharedPreferences preferences;

    public void attach(Context context, FloatingWindow window, List<String> stateKeys) {
        this.window = window;
        if (stateKeys != null) {
            this.stateKeys = new ArrayList<String>(stateKeys);
        }
        // SharedPreferences holds its listeners only weakly, so the controller must stay
        // referenced while attached.
        preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    public void setWindow(FloatingWindow window) {
        this.window = window;
    }

    public FloatingWindow getWindow() {
        return window;
    }

    public void detach(Context context) {
        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
            preferences = null;
        }
        window = null;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to other keys, or changes made while no window is set, are ignored.
        if (window != null && stateKeys.contains(key)) {
            window.update(Boolean.TRUE);
        }
    }
}

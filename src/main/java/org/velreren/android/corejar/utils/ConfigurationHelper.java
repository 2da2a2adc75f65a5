/*
 * Keeps one helper per preferences file name in a static map; it is created on the first
 * getInstance and reused after that. Reads return the default when the stored value has another
 * type. Writes go through done, which chooses between commit and apply. Each change listener is
 * wrapped so that it hears only its own key, and each key has at most one listener.
 */
package org.velreren.android.corejar.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * One preferences file, by name. A write with commitNow false is applied to memory at once and
 * written to disk in the background; with commitNow true it is written before the call
 * returns. save() writes every file opened here.
 */
public class ConfigurationHelper {

    /** Told when the value of the key it was registered for changes. */
    public interface OnSharedChangeListener {
        void onSharedChange(String key);
    }

    /**
     * Guarded by the class lock in getInstance and save. The first context given for a name opens
     * the file, and later calls with other contexts get that same helper.
     */
    private static final Map<String, ConfigurationHelper> instances = new HashMap<String, ConfigurationHelper>();

    private final SharedPreferences prefs;

    /** Kept so that the preferences hold them only weakly but they stay alive. */
    private final Map<String, SharedPreferences.OnSharedPreferenceChangeListener> listeners =
            new HashMap<String, SharedPreferences.OnSharedPreferenceChangeListener>();

    private ConfigurationHelper(Context context, String name) {
        // Using the application context, when there is one, keeps the cached helper from holding
        // the context that was passed in.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized ConfigurationHelper getInstance(Context context, String name) {
        ConfigurationHelper helper = instances.get(name);
        if (helper == null) {
            helper = new ConfigurationHelper(context, name);
            instances.put(name, helper);
        }
        return helper;
    }

    /** Writes every opened file: in the background when async, else before returning. */
    public static void save(boolean async) {
        ConfigurationHelper[] all;
        synchronized (ConfigurationHelper.class) {
            // The helpers are copied under the lock and written outside it, so a slow commit does
            // not block getInstance.
            all = instances.values().toArray(new ConfigurationHelper[0]);
        }
        for (ConfigurationHelper helper : all) {
            if (async) {
                helper.prefs.edit().apply();
            } else {
                helper.prefs.edit().commit();
            }
        }
    }

    /**
     * commit blocks until the write is done and its boolean result is discarded. apply updates
     * memory at once and writes later.
     */
    private static void done(SharedPreferences.Editor editor, boolean commitNow) {
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public boolean hasKey(String key) {
        return prefs.contains(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            // A value stored with another type throws ClassCastException, which becomes the
            // default. For example, an int 5 read by getBoolean gives defValue.
            return prefs.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public int getInt(String key, int defValue) {
        try {
            return prefs.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public long getLong(String key, long defValue) {
        try {
            return prefs.getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public String getString(String key, String defValue) {
        try {
            return prefs.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putBoolean(String key, boolean value, boolean commitNow) {
        done(prefs.edit().putBoolean(key, value), commitNow);
    }

    public void putInt(String key, int value, boolean commitNow) {
        done(prefs.edit().putInt(key, value), commitNow);
    }

    public void putLong(String key, long value, boolean commitNow) {
        done(prefs.edit().putLong(key, value), commitNow);
    }

    public void putString(String key, String value, boolean commitNow) {
        done(prefs.edit().putString(key, value), commitNow);
    }

    public void remove(String key, boolean commitNow) {
        done(prefs.edit().remove(key), commitNow);
    }

    /**
     * clear always applies in the background; it offers no commitNow choice.
     */
    public void clear() {
        prefs.edit().clear().apply();
    }

    /**
     * Synchronized on the helper, so the listeners map and the registration stay in step when
     * calls run at the same time.
     */
    public synchronized void addOnSharedPreferenceChangListener(final String item, final OnSharedChangeListener listener) {
        if (item == null || listener == null) {
            return;
        }
        SharedPreferences.OnSharedPreferenceChangeListener l = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // The preferences notify every listener for every changed key, so the wrapper
                // passes on only changes to the registered item.
                if (item.equals(key)) {
                    listener.onSharedChange(key);
                }
            }
        };
        // Registering again for the same item replaces the earlier listener, which is unregistered
        // so it stops being called.
        SharedPreferences.OnSharedPreferenceChangeListener old = listeners.put(item, l);
        if (old != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(old);
        }
        prefs.registerOnSharedPreferenceChangeListener(l);
    }
}

/*
 * Typed get and put methods over the one SharedPreferences object a helper holds. Getters without
 * a default return false, "", 0 or 0L, and every put writes with apply. Each getInstance call
 * replaces the static instance. A reference kept from an earlier call still works, but it is not
 * the one the next call returns.
 */
package org.velreren.android.corejar.deliver.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings shared by the download service and the UI, in the preferences file
 * "deliver_sharePreference". The service runs in its own process, so the file is opened with
 * MODE_MULTI_PROCESS and re-read on each getInstance.
 */
public class SharedPreferencesHelper {

    public static final String PREFS_NAME = "deliver_sharePreference";

    private static SharedPreferencesHelper instance;

    private final SharedPreferences prefs;

    private SharedPreferencesHelper(Context context) {
        // The context must not be null, since getApplicationContext is called on it first.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }

    /**
     * Either branch builds a new helper, so each call reopens the file and the static instance is
     * always the latest one.
     */
    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesHelper(context);
        } else {
            // Re-open with MODE_MULTI_PROCESS so values written by the other process are reloaded.
            instance = new SharedPreferencesHelper(context);
        }
        return instance;
    }

    public boolean getBooleanValue(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBooleanValue(String key, boolean value) {
        // apply makes the value visible here at once and writes to disk later. Another process
        // picks it up when it reopens the file.
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getStringValue(String key) {
        return prefs.getString(key, "");
    }

    public String getStringValue(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putStringValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getIntValue(String key) {
        return prefs.getInt(key, 0);
    }

    public int getIntValue(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putIntValue(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLongValue(String key) {
        return prefs.getLong(key, 0L);
    }

    public long getLongValue(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLongValue(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}

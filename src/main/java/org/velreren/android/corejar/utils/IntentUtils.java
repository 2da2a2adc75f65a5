/*
 * Each reader follows one pattern: a null intent returns the fallback at once; otherwise the
 * platform getter runs inside a try, and any Exception it throws is swallowed, so the caller gets
 * the same fallback instead of a crash.
 */
package org.velreren.android.corejar.utils;

import android.content.Intent;

import java.io.Serializable;

/**
 * Reads intent extras without failing: a null intent, a missing extra, or an extra that cannot
 * be read (a bad parcel from another app) gives the default.
 */
public class IntentUtils {

    public static String getStringExtra(Intent intent, String name) {
        if (intent == null) {
            return null;
        }
        try {
            return intent.getStringExtra(name);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The caller's defaultValue serves three cases: a null intent, a missing extra, and a read
     * that throws.
     */
    public static int getIntExtra(Intent intent, String name, int defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            return intent.getIntExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long getLongExtra(Intent intent, String name, long defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            return intent.getLongExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean getBooleanExtra(Intent intent, String name, boolean defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            return intent.getBooleanExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Serializable getSerializableExtra(Intent intent, String name) {
        if (intent == null) {
            return null;
        }
        try {
            // Reading a Serializable extra unparcels the stored object at this call, so a failure
            // to rebuild it shows up here and is caught.
            return intent.getSerializableExtra(name);
        } catch (Exception e) {
            return null;
        }
    }
}

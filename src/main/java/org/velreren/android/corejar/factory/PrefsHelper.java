/*
 * Static wrapper around one SharedPreferences file and one shared editor, both opened once by
 * init. Until init gets a non-null context, saves do nothing and loads return the given default.
 * The save methods put a value and flush at once. stageLong only puts the value on the shared
 * editor, and it is written out by the next commitEdits or save call.
 */
package org.velreren.android.corejar.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class PrefsHelper {
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    @SuppressLint("NewApi")
    public static void commitEdits() {
        if (editor == null) return;

        // Below GINGERBREAD, commit writes synchronously. From then on, apply queues the write in
        // the background and returns without a result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }


    public static void init(Context context) {
        if (context == null) return;
        // Later init calls are ignored, so the file and editor from the first call with a non-null
        // context are kept.
        if (prefs != null) return;
        prefs = context.getSharedPreferences("pps_channle_update_item", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static void saveLong(String key, long value) {
        if (editor != null) editor.putLong(key, value);
        commitEdits();
    }

    public static void saveBoolean(String key, boolean value) {
        if (editor != null) editor.putBoolean(key, value);
        commitEdits();
    }

    public static void stageLong(String key, long value) {
        if (editor != null) editor.putLong(key, value);
    }

    public static boolean loadBoolean(String key, boolean defaultValue) {
        boolean result = defaultValue;
        if (prefs != null) result = prefs.getBoolean(key, defaultValue);
        return result;
    }

    public static long loadLong(String key, long defaultValue) {
        long result = defaultValue;
        if (prefs != null) result = prefs.getLong(key, defaultValue);
        return result;
    }

}

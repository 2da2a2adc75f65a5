/*
 * Wraps one private SharedPreferences file shared by plugin records and the two list keys. getAll
 * therefore returns both kinds, and readers must tell them apart; PluginStorage keeps only values
 * starting with "{". Writes use apply(), which updates the in-memory values at once and saves to
 * disk asynchronously, so a read straight after sees the new value.
 */
package org.velreren.android.video.plugin.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import org.velreren.android.corejar.model.PluginDataExt;

/**
 * Plugin records kept in preferences: each plugin's JSON under its package name, the queue of
 * plugin keys ("#"-separated) and the ids the user uninstalled ("#"-separated).
 */
public class PluginPreferences {
    private static final String PREFS = "plugin_data";
    private static final String KEY_PLUGIN_LIST = "plugin_list";
    private static final String KEY_USER_UNINSTALLED = "user_uninstalled_ids";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void savePluginData(Context context, PluginDataExt data) {
        // A null context, record or package name makes the save a silent no-op.
        if (context == null || data == null || data.packageName == null) {
            return;
        }
        // The package name is the key, so saving the same package again replaces its earlier JSON.
        prefs(context).edit().putString(data.packageName, data.data2JsonObj().toString()).apply();
    }

    public static void removePluginData(Context context, String packageName) {
        prefs(context).edit().remove(packageName).apply();
    }

    /** Everything stored, plugin records and lists alike. */
    public static Map<String, ?> getAll(Context context) {
        // The map includes the "#"-separated list strings next to the JSON records.
        return prefs(context).getAll();
    }

    public static String getPluginJson(Context context, String packageName) {
        if (context == null || packageName == null) {
            return "";
        }
        // A missing record and a null input both give "", so callers cannot tell them apart.
        return prefs(context).getString(packageName, "");
    }

    public static String getPluginList(Context context) {
        if (context == null) {
            return "";
        }
        // "" both before any list is stored and for a null context.
        return prefs(context).getString(KEY_PLUGIN_LIST, "");
    }

    public static void setPluginList(Context context, String list) {
        if (context == null) {
            return;
        }
        prefs(context).edit().putString(KEY_PLUGIN_LIST, list).apply();
    }

    public static String getUserUninstalledIds(Context context) {
        if (context == null) {
            return "";
        }
        return prefs(context).getString(KEY_USER_UNINSTALLED, "");
    }

    public static void setUserUninstalledIds(Context context, String ids) {
        if (context == null) {
            return;
        }
        prefs(context).edit().putString(KEY_USER_UNINSTALLED, ids).apply();
    }
}

/*
 * Holds static plugin lookup tables and reads and writes plugin settings in one SharedPreferences
 * file. Two static initializers run in source order when the class is first used. The first fills
 * the list of known plugin packages. The second fills the product-id-to-package map and the maps
 * from package name to transfer activity, reader service and background service class names. Every
 * setting method opens the "plugin_default_config" file through getPreferences, and writers
 * persist through commitEditor. Each reader that takes a Context returns a fixed default when it
 * is null.
 */
package org.velreren.android.video.plugin.config;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.log.Logger;

public class PluginConfig {
    public final static String fileSeparator = File.separator;
    /**
     * Keys here need not appear in pluginPackages. The reader package maps to a service class, the
     * same one stored in readerServices.
     */
    public static final Map<String, String> transferActivities = new HashMap<String, String>();
    public static final Map<String, String> readerServices = new HashMap<String, String>();
    public static final Map<String, String> serviceByPackage = new HashMap<String, String>();
    /**
     * getPackageById returns null for any id not put here.
     */
    public static final Map<Integer, String> packageById = new HashMap<Integer, String>();
    /**
     * An ArrayList, so packages keep the order in which they are added below.
     */
    public final static List<String> pluginPackages = new ArrayList<String>();

    static {
        pluginPackages.add("tv.pps.appstore");
        pluginPackages.add("org.velreren.android.tickets");
        pluginPackages.add("com.iqiyi.ishow");
        pluginPackages.add("com.iqiyi.paopao");
        pluginPackages.add("org.velreren.videotransfer");
        pluginPackages.add("com.velreren.routerplugin");
        pluginPackages.add("com.velreren.video.reader");
        pluginPackages.add("com.iqiyi.plug.papaqi");
        // In debug mode one more entry is appended, so the list size depends on Logger.isDebug()
        // when the class loads.
        if (Logger.isDebug()) {
            pluginPackages.add("");
        }
    }

    static {
        // Runs after the initializer above, in source order.
        packageById.put(31, "com.iqiyi.ishow");
        packageById.put(29, "org.velreren.android.tickets");
        packageById.put(30, "tv.pps.appstore");
        packageById.put(36, "com.iqiyi.paopao");
        transferActivities.put("tv.pps.appstore", "tv.pps.appstore.software.activity.AppStoreTransferActivity");
        transferActivities.put("com.iqiyi.paopao", "com.iqiyi.paopao.ui.activity.PaopaoTransferActivity");
        transferActivities.put("org.velreren.android.tickets", "org.velreren.android.tickets.TicketsMainActivity");
        transferActivities.put("com.iqiyi.ishow", "com.iqiyi.ishow.activity.MainPageActivity");
        transferActivities.put("com.velreren.module.voice", "org.velreren.android.commonphonepad.BaiduVoiceRecognitionActivity");
        transferActivities.put("com.velreren.module.plugin.ppq", "com.velreren.module.plugin.ppq.TransCodeActivity");
        transferActivities.put("com.iqiyi.share.sdk.videoedit", "com.iqiyi.share.sdk.videoedit.ui.MediaSelectedActivity");
        transferActivities.put("com.velreren.video.reader", "com.velreren.video.reader.service.StartQiyiReaderService");
        readerServices.put("com.velreren.video.reader", "com.velreren.video.reader.service.StartQiyiReaderService");
        serviceByPackage.put("tv.pps.appstore", "tv.pps.appstore.gamedownload.DownloadService");
        serviceByPackage.put("com.iqiyi.paopao", "com.iqiyi.paopao.service.PPMessageService");
        serviceByPackage.put("tv.pps.bi.biplugin", "tv.pps.bi.task.ListenService");
    }

    /**
     * Returns 0 when there is no context and -1 when "utime" was never stored, so callers can tell
     * these cases apart.
     */
    public static long getUpdateTime(Context context) {
        if (context == null) {
            return 0;
        }
        SharedPreferences preferences = getPreferences(context, "plugin_default_config");
        if (preferences == null) {
            return 0;
        }
        return preferences.getLong("utime", -1);
    }

    /**
     * From Honeycomb on, MODE_MULTI_PROCESS makes Android reload the file when it is requested
     * again, so values written by another process are seen. Older versions use private mode.
     */
    public static SharedPreferences getPreferences(Context context, String key) {
        if (isHoneycombOrLater()) {
            return context.getSharedPreferences(key, Context.MODE_MULTI_PROCESS);
        }
        return context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    public static String getPackageById(int productId) {
        return packageById.get(productId);
    }

    /**
     * Unlike setAutoConnect and the other flag setters, this does not check the context for null
     * before use.
     */
    public static void setUpdateTime(Context context, long value) {
        SharedPreferences preferences = getPreferences(context, "plugin_default_config");
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("utime", value);
        commitEditor(editor);
    }

    public static void setAutoConnect(Context context, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = getPreferences(context, "plugin_default_config");
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("PLUGIN_CONFIG_TRANSFER_AUTO_CONNECT", value);
        commitEditor(editor);
    }

    /**
     * Before Gingerbread only the synchronous commit exists, since apply was added in API 9. From
     * then on, apply updates memory at once and writes to disk in the background without returning
     * a result.
     */
    @SuppressLint("NewApi")
    public static void commitEditor(SharedPreferences.Editor editor) {
        if (editor == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static boolean isHoneycombOrLater() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB);
    }

    /**
     * Uses a separate "utime_temp" key with the same 0 (no context) and -1 (never stored)
     * convention as getUpdateTime.
     */
    public static long getTempUpdateTime(Context context) {
        if (context == null) {
            return 0;
        }
        SharedPreferences preferences = getPreferences(context, "plugin_default_config");
        if (preferences == null) {
            return 0;
        }
        return preferences.getLong("utime_temp", -1);
    }

    public static void setTempUpdateTime(Context context, long value) {
        SharedPreferences preferences = getPreferences(context, "plugin_default_config");
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("utime_temp", value);
        commitEditor(editor);
    }

    public static void setOpenHotWifi(Context context, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = getPreferences(context, "plugin_default_config");
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("PLUGIN_CONFIG_TRANSFER_OPEN_HOT_WIFI", value);
        commitEditor(editor);
    }

    /**
     * This stored flag is independent of Logger.isDebug(), which other code in this class and
     * PluginManager checks instead.
     */
    public static void setDebug(Context context, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = getPreferences(context, "plugin_default_config");
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("PLUGIN_CONFIG_TRANSFER_DEBUG", value);
        commitEditor(editor);
    }


    /**
     * Defaults to false when there is no context or the key was never stored; isOpenHotWifi and
     * isDebug follow the same rule.
     */
    public static boolean isAutoConnect(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences preferences = getPreferences(context, "plugin_default_config");
        if (preferences == null) {
            return false;
        }
        return preferences.getBoolean("PLUGIN_CONFIG_TRANSFER_AUTO_CONNECT", false);
    }

    public static boolean isOpenHotWifi(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences preferences = getPreferences(context, "plugin_default_config");
        if (preferences == null) {
            return false;
        }
        return preferences.getBoolean("PLUGIN_CONFIG_TRANSFER_OPEN_HOT_WIFI", false);
    }

    public static boolean isDebug(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences preferences = getPreferences(context, "plugin_default_config");
        if (preferences == null) {
            return false;
        }
        return preferences.getBoolean("PLUGIN_CONFIG_TRANSFER_DEBUG", false);
    }

    /**
     * Returns 1 both when there is no context and when the key was never stored.
     */
    public static int getBiSwitch(Context context) {
        if (context == null) {
            return 1;
        }
        SharedPreferences prefs = getPreferences(context, "plugin_default_config");
        if (prefs == null) {
            return 1;
        }
        return prefs.getInt("plugin_config_biswitch", 1);
    }

}

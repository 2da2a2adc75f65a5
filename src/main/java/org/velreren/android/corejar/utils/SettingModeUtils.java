package org.velreren.android.corejar.utils;

import android.content.Context;

/**
 * The home page display mode ("1" list, "2" poster grid) and the build's package. The mode is
 * the setting "KEY_SETTING_MODE"; without one, the PPS build shows the list and the main
 * build the posters.
 */
public class SettingModeUtils {

    public static final String PPS_PACKAGE = "tv.pps.mobile";
    public static final String MODE_LIST = "1";
    public static final String MODE_GRID = "2";

    private static final String PREFS = "default_sharePreference";
    private static final String KEY_SETTING_MODE = "KEY_SETTING_MODE";

    public static boolean isPpsPackage(Context context) {
        return context != null && PPS_PACKAGE.equals(context.getPackageName());
    }

    public static boolean isSettingModeList(Context context) {
        if (context == null) {
            return false;
        }
        String def = isPpsPackage(context) ? MODE_LIST : MODE_GRID;
        return MODE_LIST.equals(ConfigurationHelper.getInstance(context, PREFS).getString(KEY_SETTING_MODE, def));
    }
}

package org.velreren.android.corejar.utils;

import android.content.Context;

import org.velreren.android.corejar.deliver.DeliverHelper;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;

/**
 * The home page display mode ("1" list, "2" poster grid) and the build's package. The mode is
 * the setting "KEY_SETTING_MODE"; without one, the PPS build shows the list and the main
 * build the posters.
 */
public class SettingModeUtils {

    public static final String PPS_PACKAGE = DeliverHelper.PPS_PACKAGE;
    public static final String MODE_LIST = "1";
    public static final String MODE_GRID = "2";

    public static boolean isPpsPackage(Context context) {
        return context != null && PPS_PACKAGE.equals(context.getPackageName());
    }

    public static boolean isSettingModeList(Context context) {
        if (context == null) {
            return false;
        }
        String def = isPpsPackage(context) ? MODE_LIST : MODE_GRID;
        return MODE_LIST.equals(SharedPreferencesFactory.getSettingMode(context, def));
    }
}

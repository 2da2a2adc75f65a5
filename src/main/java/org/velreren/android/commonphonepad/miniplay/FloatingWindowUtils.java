package org.velreren.android.commonphonepad.miniplay;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;

/**
 * Screen size and permission checks for the floating player.
 */
public class FloatingWindowUtils {
    private static int screenWidth;
    private static int screenHeight;

    /** Overlays need the "draw over other apps" permission from Android 6 on. */
    public static boolean isWindowAllowed(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /** A small window hides when the floating setting was switched off. */
    public static boolean shouldHideSmallWindow(Context context) {
        return !"-1".equals(SharedPreferencesFactory.getSettingFloatingShow(context, "-1"));
    }

    public static void updateScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            updateScreenSize(context);
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            updateScreenSize(context);
        }
        return screenHeight;
    }
}

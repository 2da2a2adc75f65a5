package org.velreren.android.corejar.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Runtime permission checks.
 */
public class PermissionUtil {

    public static boolean hasSelfPermission(Context context, String permission) {
        if (context == null || permission == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the welcome page must ask for the phone state permission before it goes on. */
    public static boolean requesPhoneStateInWelcomeActivity(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !hasSelfPermission(context, "android.permission.READ_PHONE_STATE");
    }
}

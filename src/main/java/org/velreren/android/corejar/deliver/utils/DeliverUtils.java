package org.velreren.android.corejar.deliver.utils;

import android.content.Context;

import java.io.File;

/**
 * Device facts sent with the init request.
 */
public class DeliverUtils {
    private static final String KEY_INIT_SENT = "deliver_init_sent";

    /**
     * 1 the first time it is asked on this install, 0 after.
     */
    public static int isNew(Context context) {
        if (context == null) {
            return 0;
        }
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(context);
        if (prefs.getBooleanValue(KEY_INIT_SENT, false)) {
            return 0;
        }
        prefs.putBooleanValue(KEY_INIT_SENT, true);
        return 1;
    }

    /**
     * 1 when a su binary is on the device (rooted), else 0.
     */
    public static int isJailBreak() {
        String[] paths = { "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk" };
        for (String path : paths) {
            if (new File(path).exists()) {
                return 1;
            }
        }
        return 0;
    }
}

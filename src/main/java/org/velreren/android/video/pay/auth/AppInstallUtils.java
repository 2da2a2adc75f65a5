package org.velreren.android.video.pay.auth;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether a client app (Alipay, WeChat...) is installed on the device.
 */
public class AppInstallUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

package org.velreren.android.video.pay.auth;

import android.content.Context;

import org.velreren.android.corejar.utils.ApkUtil;

/**
 * Whether a client app (Alipay, WeChat...) is installed on the device.
 */
public class AppInstallUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        return ApkUtil.isAppInstalled(context, packageName);
    }
}

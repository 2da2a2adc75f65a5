// Stand-in for the wallet SDK's permission helper (com.baidu.wallet.core.permission): not the SDK; it asks Android.
package com.baidu.wallet.core.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class PermissionManager {
    private PermissionManager() {
    }

    public static boolean checkCallingPermission(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void checkCallingOrSelfPermission(Activity activity, String[] permissions, int requestCode) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}

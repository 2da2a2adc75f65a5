// Stand-in for the Xiaomi push SDK's device check (whether the device runs Xiaomi's system).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.os.Build;

public class prn {

    public static boolean a(Context context) {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}

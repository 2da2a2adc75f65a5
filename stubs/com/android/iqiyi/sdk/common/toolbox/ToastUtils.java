// Stand-in for the account SDK's toast helper (toolbox of an outside SDK).
package com.android.iqiyi.sdk.common.toolbox;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void ToastShort(Context context, String text) {
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void ToastShort(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}

// Stand-in for the DisplayUtils helper of the client SDK's common toolbox (not served by any registry).
package com.android.iqiyi.sdk.common.toolbox;

import android.content.Context;

/**
 * Screen helpers of the upload screens.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

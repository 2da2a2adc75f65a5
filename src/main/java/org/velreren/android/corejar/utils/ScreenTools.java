package org.velreren.android.corejar.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen density helpers, from the system's display metrics.
 */
public class ScreenTools {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** The screen density in dots per inch. */
    public static int getDpi() {
        return metrics().densityDpi;
    }

    public static int dip2px(float dip) {
        return (int) (dip * metrics().density + 0.5f);
    }
}

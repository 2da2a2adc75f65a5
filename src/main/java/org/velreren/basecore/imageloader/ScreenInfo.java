/*
 * Reads the activity's display metrics once, at construction, and keeps the width and height in
 * pixels as final fields.
 */
package org.velreren.basecore.imageloader;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen size of an activity, in pixels.
 */
public class ScreenInfo {
    public final int width;
    public final int height;

    public ScreenInfo(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        this.width = metrics.widthPixels;
        this.height = metrics.heightPixels;
    }
}

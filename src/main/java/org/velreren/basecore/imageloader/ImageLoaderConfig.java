package org.velreren.basecore.imageloader;

import android.app.Activity;

/**
 * Screen size used to size list images (pixels of the activity's display).
 */
public class ImageLoaderConfig extends ScreenInfo {
    public final int screenWidth;
    public final int screenHeight;

    public ImageLoaderConfig(Activity activity) {
        super(activity);
        this.screenWidth = width;
        this.screenHeight = height;
    }
}

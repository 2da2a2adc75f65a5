package org.velreren.android.corejar.thread;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import org.velreren.basecore.imageloader.AdVisibilityListener;

/**
 * Loads a card picture into its image view and, when caching is on, keeps it in the adapter's
 * own picture cache too.
 */
public class CrcLogTag extends ImageDownloadTask {
    private final AdVisibilityListener<String, Bitmap> imageCache;
    private boolean cacheEnabled;

    public CrcLogTag(Activity activity, Handler handler, ImageView imageView, AdVisibilityListener<String, Bitmap> imageCache) {
        super(activity, handler, imageView, null, true);
        this.imageCache = imageCache;
    }

    public void setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (cacheEnabled && bitmap != null && imageCache != null && getUrl() != null) {
            imageCache.put(getUrl(), bitmap);
        }
    }
}

/*
 * Receives the result of a cover image load and, when the bitmap is non-null, writes it into the
 * iv_cover view of the RemoteViews it was built with. NotificationHelper uses it for the start
 * notice.
 */
package com.iqiyi.video.download.notification;

import android.graphics.Bitmap;
import android.widget.RemoteViews;

import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.utils.ResourcesTool;

class CoverImageListener implements ImageLoader.ImageListener {
    final RemoteViews views;
    final NotificationHelper owner;

    CoverImageListener(NotificationHelper owner, RemoteViews views) {
        this.owner = owner;
        this.views = views;
    }

    @Override
    public void onErrorResponse(int code) {

    }


    @Override
    public void onSuccessResponse(Bitmap bitmap, String imageUrl, boolean isFromCache) {
        // A null bitmap leaves the cover as the layout or the caller last set it.
        if (bitmap != null) {
            views.setImageViewBitmap(ResourcesTool.getResourceIdForID("iv_cover"), bitmap);
        }
    }
}

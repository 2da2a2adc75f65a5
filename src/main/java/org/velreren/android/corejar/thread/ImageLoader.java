/*
 * Loads a picture for a local file off the main thread. It first tries a video thumbnail; if that
 * fails, it decodes the file as an image, subsampled toward width x height, and then crops and
 * scales the result to that size. The result is shown only if the view's tag still equals the
 * path.
 */
package org.velreren.android.corejar.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

/**
 * Loads the picture of a local file into an ImageView off the main thread: a video file gives its
 * first-frame thumbnail, a picture file the picture, scaled to width x height. The view's tag must
 * still be the path when the picture arrives.
 */
public class ImageLoader {

    private final Context context;
    private final Object options;

    public ImageLoader(Context context, Object options) {
        this.context = context;
        this.options = options;
    }

    public void loadImage(final String path, final ImageView view, final int width, final int height) {
        if (path == null || view == null) {
            return;
        }
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;
                try {
                    // This returns null for a file that is not a video, which sends the code on to
                    // decode the file as an image.
                    bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                    if (bitmap == null) {
                        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                        // This pass reads only the dimensions into outWidth and outHeight and
                        // allocates no pixels.
                        decodeOptions.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, decodeOptions);
                        decodeOptions.inSampleSize = 1;
                        // Doubles the sample size while halving again still covers the target.
                        // Example: a 1000x800 file with target 200x150 goes 1 to 2 (500x400) to 4
                        // (250x200) and stops, because 125 is less than 200. A width or height of
                        // 0 keeps the size at 1.
                        while (width > 0 && height > 0
                                && decodeOptions.outWidth / (decodeOptions.inSampleSize * 2) >= width
                                && decodeOptions.outHeight / (decodeOptions.inSampleSize * 2) >= height) {
                            decodeOptions.inSampleSize *= 2;
                        }
                        decodeOptions.inJustDecodeBounds = false;
                        bitmap = BitmapFactory.decodeFile(path, decodeOptions);
                    }
                    if (bitmap != null && width > 0 && height > 0) {
                        // extractThumbnail centre-crops and scales to exactly width x height.
                        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
                    }
                } catch (Exception e) {
                    bitmap = null;
                } catch (OutOfMemoryError e) {
                    bitmap = null;
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // This also rejects a view whose tag is not the path, including a null tag.
                if (bitmap != null && path.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }
}

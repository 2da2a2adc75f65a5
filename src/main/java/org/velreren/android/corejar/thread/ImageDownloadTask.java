package org.velreren.android.corejar.thread;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.LruCache;
import android.widget.ImageView;

import org.velreren.android.corejar.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a picture from its address into an image view, off the main thread. While it loads
 * the view shows the given placeholder; pictures may be kept in a small memory cache.
 */
public class ImageDownloadTask extends AsyncTask<Object, Void, Bitmap> {

    private static final String TAG = "ImageDownloadTask";

    /** Told when a picture has loaded (or failed: bitmap null). */
    public interface Callback {
        void onImageLoaded(String url, Bitmap bitmap);
    }

    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private final Activity activity;
    private final Handler handler;
    private ImageView imageView;
    private final Callback callback;
    private boolean useCache;
    private String url;

    public ImageDownloadTask(Activity activity, Handler handler) {
        this(activity, handler, null, null, true);
    }

    public ImageDownloadTask(Activity activity, Handler handler, ImageView imageView, Callback callback, boolean useCache) {
        this.activity = activity;
        this.handler = handler;
        this.imageView = imageView;
        this.callback = callback;
        this.useCache = useCache;
    }

    /** Loads url into view; a cached picture shows at once. */
    public void load(String url, ImageView view, boolean useCache) {
        this.imageView = view;
        this.useCache = useCache;
        if (useCache && url != null) {
            Bitmap cached = cache.get(url);
            if (cached != null) {
                if (view != null) {
                    view.setImageBitmap(cached);
                }
                return;
            }
        }
        execute(url);
    }

    protected String getUrl() {
        return url;
    }

    /** params[0] the address, params[1] (optional) the placeholder drawable id. */
    @Override
    protected Bitmap doInBackground(Object... params) {
        if (params == null || params.length == 0 || !(params[0] instanceof String)) {
            return null;
        }
        url = (String) params[0];
        if (params.length > 1 && params[1] instanceof Integer && imageView != null) {
            final int placeholder = (Integer) params[1];
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageResource(placeholder);
                }
            });
        }
        if (useCache) {
            Bitmap cached = cache.get(url);
            if (cached != null) {
                return cached;
            }
        }
        try {
            Bitmap bitmap = download(url);
            if (bitmap != null && useCache) {
                cache.put(url, bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            Logger.log(TAG, "load failed: ", url, " ", e.getMessage());
            return null;
        }
    }

    /**
     * The picture at url (10 s to connect, 15 s to read; null when it does not decode); a failed
     * download throws, for the caller to log.
     */
    public static Bitmap download(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } finally {
            conn.disconnect();
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        if (callback != null) {
            callback.onImageLoaded(url, bitmap);
        }
        if (handler != null) {
            handler.obtainMessage(0, bitmap).sendToTarget();
        }
    }
}

package org.velreren.basecore.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from their URLs into image views. A view's URL is its tag (a String set before the
 * call); the view gets the image if the tag still holds that URL when it arrives. Images are kept
 * in a memory cache; a listener hears the bitmap or the failure.
 */
public class ImageLoader {
    /** Told the result of a load. */
    public interface ImageListener {
        void onErrorResponse(int code);

        void onSuccessResponse(Bitmap bitmap, String url, boolean isFromCache);
    }

    /** Failure codes given to onErrorResponse. */
    public static final int ERROR_NO_URL = 1;
    public static final int ERROR_LOAD = 2;

    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A loader for a screen; it loads like the static methods do.
     */
    public ImageLoader(Context context) {
    }

    public static void loadImage(ImageView view) {
        loadImage(view, 0, null);
    }

    public static void loadImage(ImageView view, int defaultResId) {
        loadImage(view, defaultResId, null);
    }

    public static void loadImage(ImageView view, ImageListener listener, boolean showDefault) {
        loadImage(view, 0, listener);
    }

    /**
     * PNG images (with transparency) load the same way.
     */
    public static void loadImageWithPNG(ImageView view) {
        loadImage(view, 0, null);
    }

    /**
     * Shows defaultResId (when not 0) until the image of the view's tag arrives.
     */
    public static void loadImage(final ImageView view, int defaultResId, final ImageListener listener) {
        if (view == null) {
            return;
        }
        final Object tag = view.getTag();
        if (!(tag instanceof String) || ((String) tag).length() == 0) {
            if (defaultResId != 0) {
                view.setImageResource(defaultResId);
            }
            if (listener != null) {
                listener.onErrorResponse(ERROR_NO_URL);
            }
            return;
        }
        final String url = (String) tag;
        Bitmap cached = cache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            if (listener != null) {
                listener.onSuccessResponse(cached, url, true);
            }
            return;
        }
        if (defaultResId != 0) {
            view.setImageResource(defaultResId);
        }
        load(url, new ImageListener() {
            @Override
            public void onErrorResponse(int code) {
                if (listener != null) {
                    listener.onErrorResponse(code);
                }
            }

            @Override
            public void onSuccessResponse(Bitmap bitmap, String u, boolean fromCache) {
                if (url.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
                if (listener != null) {
                    listener.onSuccessResponse(bitmap, u, fromCache);
                }
            }
        });
    }

    /**
     * Loads url for listener, without a view.
     */
    public static void loadImage(Context context, String url, ImageListener listener, boolean useCache) {
        if (url == null || url.length() == 0) {
            if (listener != null) {
                listener.onErrorResponse(ERROR_NO_URL);
            }
            return;
        }
        Bitmap cached = useCache ? cache.get(url) : null;
        if (cached != null) {
            if (listener != null) {
                listener.onSuccessResponse(cached, url, true);
            }
            return;
        }
        load(url, listener);
    }

    private static void load(final String url, final ImageListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap != null) {
                    cache.put(url, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (bitmap != null) {
                            listener.onSuccessResponse(bitmap, url, false);
                        } else {
                            listener.onErrorResponse(ERROR_LOAD);
                        }
                    }
                });
            }
        });
    }

    /**
     * The picture at url (10 s to connect, 10 s to read), or null when it cannot be had.
     */
    public static Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

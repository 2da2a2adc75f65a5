// Stand-in for the wallet SDK's image loader (com.baidu.wallet.core.imagemanager): not the SDK; it fetches an
// image over HTTP on a worker thread and hands the bitmap to the listener (nothing when the fetch fails).
package com.baidu.wallet.core.imagemanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
    public interface OnLoadImageListener {
        void onImageLoaded(String url, Object tag, Bitmap bitmap);

        boolean shouldLoadImage(String url, Object tag);
    }

    private static ImageLoader instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    private ImageLoader() {
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void getBitmap(final String url, final Object tag, final OnLoadImageListener listener) {
        if (url == null || listener == null || !listener.shouldLoadImage(url, tag)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap != null) {
                        listener.onImageLoaded(url, tag, bitmap);
                    }
                } catch (Exception e) {
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }
}

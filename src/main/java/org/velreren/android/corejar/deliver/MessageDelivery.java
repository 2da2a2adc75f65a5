package org.velreren.android.corejar.deliver;

import android.content.Context;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.deliver.bean.ClickPingbackStatistics;
import org.velreren.android.corejar.log.Logger;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends statistics beans to the statistics server. Each public field of a bean that holds a
 * value becomes one query parameter of a GET to the pingback base (ApiHost.getPingbackUrl).
 * The requests go out one after another on a background thread; a failed request is dropped.
 */
public class MessageDelivery {

    private static final String TAG = "MessageDelivery";

    private static MessageDelivery instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private MessageDelivery() {
    }

    public static synchronized MessageDelivery getInstance() {
        if (instance == null) {
            instance = new MessageDelivery();
        }
        return instance;
    }

    /** Sends one statistics bean. */
    public void deliver(Context context, Object statistics) {
        if (statistics == null) {
            return;
        }
        send(buildUrl(statistics));
    }

    /** Sends a click pingback (t=20 unless the bean names another type). */
    public void deliverClickPingback(Context context, ClickPingbackStatistics statistics) {
        deliver(context, statistics);
    }

    /** The GET URL for a bean: the pingback base and the bean's fields that hold a value. */
    public static String buildUrl(Object statistics) {
        StringBuilder url = new StringBuilder(ApiHost.getPingbackUrl()).append("?");
        boolean first = true;
        for (Class<?> c = statistics.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isPublic(mod) || Modifier.isStatic(mod)) {
                    continue;
                }
                Object value;
                try {
                    value = field.get(statistics);
                } catch (IllegalAccessException e) {
                    continue;
                }
                if (value == null) {
                    continue;
                }
                if (!first) {
                    url.append("&");
                }
                first = false;
                url.append(field.getName()).append("=").append(encode(String.valueOf(value)));
            }
        }
        return url.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private void send(final String url) {
        Logger.log(TAG, "deliver: ", url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    int code = conn.getResponseCode();
                    Logger.log(TAG, "deliver result ", code);
                } catch (Exception e) {
                    Logger.log(TAG, "deliver failed: ", e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }
}

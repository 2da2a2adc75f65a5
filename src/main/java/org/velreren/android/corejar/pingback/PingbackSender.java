package org.velreren.android.corejar.pingback;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends pingbacks: send() at once, enqueue() through the queue in order. Each pingback is one
 * GET of its URL on a background thread; the answer is not read and a failure is dropped.
 */
public class PingbackSender {

    private static final String TAG = "PingbackSender";

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final List<Pingback> queue = new ArrayList<Pingback>();

    public void send(Pingback pingback) {
        if (pingback == null || pingback.getUrl() == null || pingback.getUrl().length() == 0) {
            return;
        }
        final String url = pingback.getUrl();
        Logger.log(TAG, "send: ", url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(ApiHost.toLocal(url)).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.getResponseCode();
                } catch (Exception e) {
                    Logger.log(TAG, "failed: ", e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /** Queues the pingback and hands the queue on to the background thread. */
    public void enqueue(Pingback pingback) {
        synchronized (this) {
            if (pingback != null) {
                queue.add(pingback);
            }
        }
        flush();
    }

    /** Sends every queued pingback. */
    public void flush() {
        List<Pingback> pending;
        synchronized (this) {
            pending = new ArrayList<Pingback>(queue);
            queue.clear();
        }
        for (Pingback p : pending) {
            send(p);
        }
    }

    public synchronized int size() {
        return queue.size();
    }
}

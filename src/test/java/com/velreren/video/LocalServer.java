package com.velreren.video;

import com.sun.net.httpserver.HttpServer;

import org.velreren.android.corejar.common.ApiHost;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The app's server for a test, on this machine: answers each request whose path starts with a given
 * prefix with the given body, records the requests, and points the app at itself (ApiHost's setting).
 */
public final class LocalServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, byte[]> answers = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final CountDownLatch released = new CountDownLatch(1);
    private volatile String held;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + uri);
            }
            if (held != null && uri.startsWith(held)) {
                try {
                    released.await(15, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            byte[] body = null;
            for (Map.Entry<String, byte[]> e : answers.entrySet()) {
                if (exchange.getRequestURI().getPath().startsWith(e.getKey()) || uri.startsWith(e.getKey())) {
                    body = e.getValue();
                    break;
                }
            }
            byte[] bytes = body == null ? new byte[0] : body;
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        });
        server.setExecutor(pool);
        server.start();
        ApiHost.setLocalHost("http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Answers requests whose path (or path and query) starts with pathPrefix; the first match wins. */
    public LocalServer answer(String pathPrefix, String body) {
        return answer(pathPrefix, body.getBytes(StandardCharsets.UTF_8));
    }

    /** The same, with a binary body (a file the test serves). */
    public LocalServer answer(String pathPrefix, byte[] body) {
        answers.put(pathPrefix, body);
        return this;
    }

    /** Requests starting with uriPrefix are answered only after release(), as on a slow network. */
    public LocalServer hold(String uriPrefix) {
        held = uriPrefix;
        return this;
    }

    public void release() {
        released.countDown();
    }

    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    @Override
    public void close() {
        release();
        server.stop(0);
        pool.shutdown();
        ApiHost.setLocalHost(null);
    }
}

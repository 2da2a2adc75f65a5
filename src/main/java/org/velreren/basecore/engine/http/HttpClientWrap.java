/*
 * Keeps the state of the last exchange. Each request builds a fresh DefaultHttpClient with the
 * current timeouts, after shutting down the previous one. The response and decoded body are stored
 * in fields, and the getters read them until the next request, so one instance serves one request
 * at a time. Call release when done to free the connection manager.
 */
package org.velreren.basecore.engine.http;

import android.content.Context;

import java.util.Map;

import org.velreren.android.corejar.common.ApiHost;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * One HTTP exchange over Apache HttpClient: wrapHttpGet/wrapHttpPost send the request and read the
 * body with the given handler; getHttpResponse and getResponseData give the answer afterwards.
 * The interface answers read with ByteArrayGZipResponseHandler are text and come back as String.
 * Error codes: 0 ok, -1 no URL, -2 failed to connect or read.
 */
public class HttpClientWrap {
    /**
     * Both timeouts are in milliseconds and are read only when a request starts, so the setters
     * affect the next call, not one in progress.
     */
    private int connectionTimeout = 15 * 1000;
    private int socketTimeout = 15 * 1000;
    private DefaultHttpClient client;
    private HttpResponse response;
    private Object responseData;

    /**
     * The context is not kept.
     */
    public HttpClientWrap(Context context) {
    }

    public void setConnectionTimeout(int timeout) {
        this.connectionTimeout = timeout;
    }

    public void setSocketTimeout(int timeout) {
        this.socketTimeout = timeout;
    }

    /**
     * Whether the requests use the app's own SSL socket set-up; the platform's is used either way.
     */
    public void setCustomSSLSocketFlag(boolean custom) {
    }

    public int wrapHttpGet(String url, ResponseHandler<?> handler) {
        return wrapHttpGet(url, handler, null);
    }

    public int wrapHttpGet(String url, ResponseHandler<?> handler, Map<String, String> headers) {
        if (url == null || url.length() == 0) {
            return -1;
        }
        // The URL passes through ApiHost.toLocal before the request is built; a null or empty URL
        // returns -1 without touching the stored response.
        return execute(new HttpGet(ApiHost.toLocal(url)), handler, headers);
    }

    public int wrapHttpPost(String url, HttpEntity entity, ResponseHandler<?> handler, Map<String, String> headers) {
        if (url == null || url.length() == 0) {
            return -1;
        }
        HttpPost post = new HttpPost(ApiHost.toLocal(url));
        // A null entity sends a POST without a body.
        if (entity != null) {
            post.setEntity(entity);
        }
        return execute(post, handler, headers);
    }

    private int execute(HttpRequestBase request, ResponseHandler<?> handler, Map<String, String> headers) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
        HttpConnectionParams.setSoTimeout(params, socketTimeout);
        // The previous client is shut down before it is replaced, so its connections are closed;
        // responseData is cleared so a failed call does not show the last call's body.
        release();
        client = new DefaultHttpClient(params);
        responseData = null;
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                // setHeader replaces any header of the same name already on the request.
                request.setHeader(h.getKey(), h.getValue());
            }
        }
        try {
            response = client.execute(request);
            // Only a 200 answer is read through the handler, yet any status still returns 0.
            // Example: a 404 gives 0 with null responseData, and its status stays visible through
            // getHttpResponse.
            if (handler != null && response.getStatusLine().getStatusCode() == 200) {
                Object data = handler.handleResponse(response);
                // Bytes from the gzip handler are decoded as UTF-8 text; results of any other
                // handler are stored as they came.
                if (handler instanceof ByteArrayGZipResponseHandler && data instanceof byte[]) {
                    data = new String((byte[]) data, "UTF-8");
                }
                responseData = data;
            }
            return 0;
        } catch (Exception e) {
            // Timeouts, connection failures and handler IOExceptions all end here as -2.
            return -2;
        }
    }

    public HttpResponse getHttpResponse() {
        return response;
    }

    public Object getResponseData() {
        return responseData;
    }

    /**
     * Value of the first header name of response, or null.
     */
    public String getHeader(HttpResponse response, String name) {
        if (response == null || name == null) {
            return null;
        }
        Header header = response.getFirstHeader(name);
        return header == null ? null : header.getValue();
    }

    public void release() {
        if (client != null) {
            // Shutting the connection manager down closes its connections; nulling client makes a
            // second release do nothing.
            client.getConnectionManager().shutdown();
            client = null;
        }
    }
}

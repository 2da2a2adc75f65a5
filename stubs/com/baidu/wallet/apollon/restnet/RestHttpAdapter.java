// Stand-in for the wallet SDK's HTTP client (com.baidu.wallet.apollon.restnet): not the SDK; a form POST over
// HttpURLConnection that applies the interceptors' headers and converts the answer to a String.
package com.baidu.wallet.apollon.restnet;

import android.content.Context;

import com.baidu.wallet.apollon.restnet.converter.StringMessageConverter;
import com.baidu.wallet.apollon.restnet.http.HttpRequestInterceptor;
import com.baidu.wallet.apollon.restnet.http.RestRequest;
import com.baidu.wallet.apollon.restnet.http.RestnetListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class RestHttpAdapter {
    private final Context context;
    private final String userAgent;
    private final String tag;
    private StringMessageConverter converter = new StringMessageConverter();
    private List requestInterceptors;
    private RestnetListener listener;

    public RestHttpAdapter(Context context, String userAgent, String tag) {
        this.context = context;
        this.userAgent = userAgent;
        this.tag = tag;
    }

    public void setMessageConverter(StringMessageConverter converter) {
        this.converter = converter;
    }

    public void setRequestInterceptors(List interceptors) {
        this.requestInterceptors = interceptors;
    }

    public void setRestnetListener(RestnetListener listener) {
        this.listener = listener;
    }

    public Object postForObject(String url, List<RestNameValuePair> params, String charset, Class responseType) {
        String cs = charset == null ? "utf-8" : charset;
        HttpURLConnection conn = null;
        try {
            RestRequest request = new RestRequest(url);
            request.getHeaders().set("User-Agent", userAgent);
            if (requestInterceptors != null) {
                for (Object o : requestInterceptors) {
                    ((HttpRequestInterceptor) o).intercept(context, request);
                }
            }
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (RestNameValuePair p : params) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(p.getName(), cs)).append('=')
                            .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), cs));
                }
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + cs);
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes(cs));
            out.close();
            InputStream in = conn.getInputStream();
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            try {
                return converter.convert(in, cs);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new RestRuntimeException(tag + ": " + e.getMessage(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

package org.velreren.basecore.engine.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Sends an HttpRequestBean and keeps the response open: request() returns 0 when an answer came
 * (any status), -1 for a missing url and -2 for a connection error; getResponseData() is the body
 * stream. release() closes everything and may be called from another thread to abort.
 */
public class HttpRequestAdapter {
	private final HttpRequestBean bean;
	private volatile DefaultHttpClient client;
	private volatile HttpRequestBase request;
	private volatile HttpResponse response;
	private volatile InputStream content;

	public HttpRequestAdapter(HttpRequestBean bean) {
		this.bean = bean;
	}

	public int request() {
		if (bean == null || bean.getRequestUrl() == null || bean.getRequestUrl().length() == 0) {
			return -1;
		}
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, bean.getConnectionTimeout());
		HttpConnectionParams.setSoTimeout(params, bean.getSocketTimeout());
		client = new DefaultHttpClient(params);
		try {
			request = "POST".equalsIgnoreCase(bean.getMethod()) ? new HttpPost(bean.getRequestUrl())
					: new HttpGet(bean.getRequestUrl());
			for (Map.Entry<String, String> header : bean.getHeaders().entrySet()) {
				request.setHeader(header.getKey(), header.getValue());
			}
			response = client.execute(request);
			HttpEntity entity = response.getEntity();
			content = entity == null ? null : entity.getContent();
			return 0;
		} catch (Exception e) {
			return -2;
		}
	}

	public HttpResponse getHttpResponse() {
		return response;
	}

	/** The body as an InputStream, or null. */
	public Object getResponseData() {
		return content;
	}

	public void release() {
		InputStream in = content;
		content = null;
		if (request != null) {
			request.abort();
		}
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				// ignore
			}
		}
		DefaultHttpClient c = client;
		client = null;
		if (c != null) {
			c.getConnectionManager().shutdown();
		}
	}
}

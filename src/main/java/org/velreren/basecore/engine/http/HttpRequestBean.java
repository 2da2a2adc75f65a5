/*
 * A plain mutable holder that HttpRequestAdapter reads when it builds a request; only the url must
 * be set, and the method and timeouts have defaults.
 */
package org.velreren.basecore.engine.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request for HttpRequestAdapter: url, method, headers, timeouts and the access point
 * (APN) it goes through.
 */
public class HttpRequestBean {
	private String requestUrl;
	/**
	 * The adapter sends a GET for any value other than POST, whatever its case.
	 */
	private String method = "GET";
	/**
	 * Insertion-ordered, so headers are applied in the order they were added; adding a name again
	 * replaces its value rather than repeating it.
	 */
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	/**
	 * Both defaults are in milliseconds.
	 */
	private int connectionTimeout = 10000;
	private int socketTimeout = 10000;
	private String apnTag;

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void addHeader(String name, String value) {
		if (name != null && value != null) {
			headers.put(name, value);
		}
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public int getConnectionTimeout() {
		return connectionTimeout;
	}

	public void setConnectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}

	public int getSocketTimeout() {
		return socketTimeout;
	}

	public void setSocketTimeout(int socketTimeout) {
		this.socketTimeout = socketTimeout;
	}

	public String getApnTag() {
		return apnTag;
	}

	public void setApnTag(String apnTag) {
		this.apnTag = apnTag;
	}
}

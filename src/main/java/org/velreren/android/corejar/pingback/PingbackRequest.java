package org.velreren.android.corejar.pingback;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one pingback url (a GET whose answer is not read).
 */
public class PingbackRequest implements Runnable {
	private final String url;

	public PingbackRequest(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		if (url == null || url.length() == 0) {
			return;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.getResponseCode();
		} catch (IOException e) {
			// a lost pingback is not retried
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

package org.teldetix.video.ad.ui;

import android.webkit.DownloadListener;
import android.webkit.WebViewClient;

/**
 * Gives a CommonWebView its web client and download listener; hosts override either.
 */
public class WebClientFactory {
	public DownloadListener getDownloadListener() {
		return null;
	}

	public WebViewClient getWebViewClient() {
		return new WebViewClient();
	}
}

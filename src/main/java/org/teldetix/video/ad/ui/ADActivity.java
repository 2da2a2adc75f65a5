/*
 * Shows one web page full screen, using a WebView built in code that loads the url extra once. A
 * missing url leaves the view blank, and a missing title keeps the activity's default. Back walks
 * through the page history before leaving, and onDestroy frees the WebView.
 */
package org.teldetix.video.ad.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows an ad's web page: the url in WEBVIEW_DISPLAY_CONTENT_URL, with the title in
 * WEBVIEW_DISPLAY_CONTENT_TITLE when given.
 */
public class ADActivity extends Activity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("WEBVIEW_DISPLAY_CONTENT_TITLE");
		if (title != null) {
			setTitle(title);
		}
		webView = new WebView(this);
		// A plain WebViewClient makes link taps load inside this WebView instead of being handed
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		String url = getIntent().getStringExtra("WEBVIEW_DISPLAY_CONTENT_URL");
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// Set to null after destroy so that onBackPressed's null check never touches a
			// destroyed view.
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
}

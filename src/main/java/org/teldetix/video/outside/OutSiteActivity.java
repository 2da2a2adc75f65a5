/*
 * Builds one WebView as the whole screen, with JavaScript on and a plain WebViewClient so that
 * links open in the same view. It then loads the page, or closes at once when no url is given;
 * onDestroy destroys the view.
 */
package org.teldetix.video.outside;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a page of an outside site (extra "url") full screen; back goes back in the page's history
 * before it closes.
 */
public class OutSiteActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		String url = getIntent() == null ? null : getIntent().getStringExtra("url");
		if (TextUtils.isEmpty(url)) {
			finish();
			return;
		}
		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the page has history; otherwise the default handling closes
		// the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// The view is destroyed and dropped before the activity is, so the key handler no
			// longer uses it.
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
}

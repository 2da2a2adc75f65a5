/*
 * Supplies the web view client and download listener for an activity's web view. Each link
 * navigation is reported to the callback and then loaded by the web view. Each download url goes
 * to an ACTION_VIEW intent.
 */
package org.velreren.android.video.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Pages load in the web view itself and each new page is reported to the callback; downloads go
 * to the system.
 */
class WebViewCallbackImpl extends WebViewEventListener {

	private final WebViewCallback callback;

	WebViewCallbackImpl(Activity activity, WebViewCallback callback) {
		super(activity);
		this.callback = callback;
	}

	@Override
	public WebViewClient getWebViewClient() {
		return new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (callback != null) {
					callback.updateJumpUrl(url);
				}
				// Returning false lets the web view load the url itself once the callback has been
				// told.
				return false;
			}
		};
	}

	@Override
	public DownloadListener getDownloadListener() {
		return new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				try {
					// A failure to start the intent, such as no app able to open the url, is
					// printed, and the download is dropped.
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}
}

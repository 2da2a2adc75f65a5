/*
 * Forwards two WebView events to the owning CommonWebView. A page title becomes its title unless
 * it starts with "http". A file chooser request is stored on the owner and passed to its file
 * picker.
 */
package org.teldetix.video.ad.ui;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The chrome client of a CommonWebView: passes the page title and file choosing to its owner.
 */
public class ChromeClient extends WebChromeClient {
	private final CommonWebView owner;

	public ChromeClient(CommonWebView owner) {
		this.owner = owner;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// Any title beginning with those four letters is skipped, whatever follows them, and the
		// previous title stays.
		if (title != null && !title.startsWith("http")) {
			owner.setTitle(title);
		}
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		owner.pendingUploadCallback = filePathCallback;
		owner.fileChooserParams = fileChooserParams;
		owner.openFilePicker();
		// Returning true tells the WebView that the app handles the chooser, so the stored
		// callback must be answered later.
		return true;
	}
}

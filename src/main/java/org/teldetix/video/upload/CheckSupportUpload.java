package org.teldetix.video.upload;

import android.webkit.JavascriptInterface;

import org.teldetix.video.ad.ui.CommonWebView;

/**
 * The "CheckSupportUpload" object of web pages: says whether the page may upload files, and opens
 * the file browser of the web view that asked.
 */
public class CheckSupportUpload {
	private static CheckSupportUpload instance;
	private CommonWebView webView;

	public static synchronized CheckSupportUpload getInstance() {
		if (instance == null) {
			instance = new CheckSupportUpload();
		}
		return instance;
	}

	public void setCommonWebView(CommonWebView webView) {
		this.webView = webView;
	}

	@JavascriptInterface
	public boolean isSupportUpload() {
		return webView != null;
	}

	@JavascriptInterface
	public void chooseFile() {
		if (webView != null) {
			webView.openFileBrowser();
		}
	}
}

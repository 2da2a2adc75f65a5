/*
 * Callback-scheme URLs are passed to the page as a parsed Uri and not loaded, and every finished
 * page load makes the page show its content.
 */
package org.velreren.android.video.pay.payviews;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页支付页：页面加载完成后显示；支付完成回到 iqiyi-phone 地址时交给页面查询支付结果
 */
class BaiFuBaoWebViewClient extends WebViewClient {

	private final PhonePayBaiFuBao page;

	BaiFuBaoWebViewClient(PhonePayBaiFuBao page) {
		this.page = page;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true keeps the WebView from loading the callback URL itself; any other URL, or
		// null, returns false and loads as usual.
		if (url != null && url.startsWith("iqiyi-phone:")) {
			page.handlePayCallback(Uri.parse(url));
			return true;
		}
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		page.showContent();
	}
}

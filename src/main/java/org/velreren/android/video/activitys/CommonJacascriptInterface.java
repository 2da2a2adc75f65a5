package org.velreren.android.video.activitys;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.velreren.android.corejar.utils.ShareUtils;

/**
 * Web clients of the activity centre: pages load in place and each page is kept on the action
 * url stack that sharing reads.
 */
class CommonJacascriptInterface extends WebViewEventListener {

	CommonJacascriptInterface(Activity activity, BillboardActivity billboard) {
		super(activity);
	}

	@Override
	public WebViewClient getWebViewClient() {
		return new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (ShareUtils.actionURLStack != null && url != null) {
					ShareUtils.actionURLStack.push(url);
				}
				return false;
			}
		};
	}
}

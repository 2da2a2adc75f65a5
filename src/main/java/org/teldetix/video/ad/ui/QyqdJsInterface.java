package org.teldetix.video.ad.ui;

import android.webkit.JavascriptInterface;

import org.velreren.android.corejar.QYVideoLib;

/**
 * The "QYQD" object pages in a CommonWebView call: whether the user is logged in, and closing or
 * going back in the page.
 */
public class QyqdJsInterface {
	private final CommonWebView owner;

	public QyqdJsInterface(CommonWebView owner) {
		this.owner = owner;
	}

	@JavascriptInterface
	public boolean isLogin() {
		return QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null;
	}

	@JavascriptInterface
	public void goBack() {
		if (owner.activity != null) {
			owner.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (owner.canGoBack()) {
						owner.goBack();
					} else {
						owner.activity.finish();
					}
				}
			});
		}
	}

	@JavascriptInterface
	public void close() {
		if (owner.activity != null) {
			owner.activity.finish();
		}
	}
}

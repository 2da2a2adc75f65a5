package org.teldetix.video.ad.ui;

import android.webkit.JavascriptInterface;

/**
 * The "qiyi" object pages in a CommonWebView call: the location the page may use, the page title,
 * and the screen orientation.
 */
public class QiyiJsInterface {
	private final CommonWebView owner;

	public QiyiJsInterface(CommonWebView owner) {
		this.owner = owner;
	}

	@JavascriptInterface
	public String getLocation() {
		return owner.location;
	}

	@JavascriptInterface
	public void setTitle(final String title) {
		if (owner.activity != null) {
			owner.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					owner.setTitle(title);
				}
			});
		}
	}

	@JavascriptInterface
	public boolean isLandscape() {
		return owner.isLandscape();
	}
}

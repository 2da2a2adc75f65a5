package org.teldetix.video.ad.ui;

/**
 * The host's part of a CommonWebView's back button: whether the host still has pages to go back
 * to, and closing the page.
 */
public class UiCallback {
	public void closeView() {
	}

	public boolean hasBackHistory() {
		return false;
	}
}

package org.teldetix.video.ad.ui;

/**
 * Told when the user presses back in a CommonWebView that has no page history left.
 */
public class AdCallback {
	public void onBack() {
	}
}

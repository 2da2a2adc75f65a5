package org.velreren.android.video.activitys;

import android.app.Activity;

import org.teldetix.video.ad.ui.WebClientFactory;

/**
 * Web clients of an activity's web view; it is told when the activity comes to and leaves the front.
 */
public class WebViewEventListener extends WebClientFactory {

	protected final Activity activity;

	public WebViewEventListener(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The activity came to the front; nothing here depends on it.
	 */
	public void notifyResumed(boolean paused) {
	}

	/**
	 * The activity left the front; nothing here depends on it.
	 */
	public void notifyPaused(boolean resumed) {
	}
}

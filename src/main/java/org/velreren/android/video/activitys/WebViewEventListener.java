package org.velreren.android.video.activitys;

import android.app.Activity;

import org.teldetix.video.ad.ui.WebClientFactory;

/**
 * Web clients of an activity's web view; knows whether the activity is in front.
 */
public class WebViewEventListener extends WebClientFactory {

	protected final Activity activity;

	private boolean resumed;

	public WebViewEventListener(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The activity came to the front (or left it when paused is true).
	 */
	public void notifyResumed(boolean paused) {
		this.resumed = !paused;
	}

	/**
	 * The activity left the front (or came back when resumed is true).
	 */
	public void notifyPaused(boolean resumed) {
		this.resumed = resumed;
	}

	public boolean isResumed() {
		return resumed;
	}
}

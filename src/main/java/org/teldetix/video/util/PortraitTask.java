package org.teldetix.video.util;

import android.app.Activity;

/**
 * Runs after turning to portrait: shows the system bars again.
 */
public class PortraitTask implements Runnable {
	private final Activity activity;

	public PortraitTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PlayTools.setFullscreenImmersive(activity, false);
	}
}

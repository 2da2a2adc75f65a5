package org.teldetix.video.util;

import android.app.Activity;

/**
 * Runs after turning to landscape: hides the system bars.
 */
public class LandscapeTask implements Runnable {
	private final Activity activity;

	public LandscapeTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PlayTools.setFullscreenImmersive(activity, true);
	}
}

/*
 * Calls sendActivityMessages on the activity it was built with, on whatever thread runs it.
 */
package org.velreren.android.video.activitys;

/**
 * Background run of the statistics test.
 */
class IResearchTestRunnable implements Runnable {

	private final IResearchTestActivity activity;

	IResearchTestRunnable(IResearchTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sendActivityMessages();
	}
}

package org.velreren.android.video.activitys;

/**
 * Shows the results of the timed test and ends it.
 */
class IResearchCheckResultRunnable implements Runnable {

	private final IResearchTestActivity activity;

	IResearchCheckResultRunnable(IResearchTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		IResearchTestActivity.testRunning = false;
		activity.showCheckResult();
	}
}

package org.velreren.android.video.activitys;

import android.content.Intent;

/**
 * Brings the test screen back to the front once every activity was started.
 */
class IResearchTestFinishRunnable implements Runnable {

	private final IResearchTestActivity activity;

	IResearchTestFinishRunnable(IResearchTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, IResearchTestActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
	}
}

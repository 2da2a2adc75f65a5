package org.velreren.android.video.activitys;

import android.content.Intent;

import java.util.TimerTask;

/**
 * When the test time is up, the test screen comes back to the front to show the results.
 */
class IResearchTimeoutTask extends TimerTask {

	private final IResearchTestActivity activity;

	IResearchTimeoutTask(IResearchTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, IResearchTestActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
	}
}

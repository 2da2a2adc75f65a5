package org.velreren.android.video.activitys;

import android.content.DialogInterface;

import java.util.Date;

/**
 * Starts the timed test: clears the log, arms the timeout and moves the app to the background.
 */
class IResearchStartClickListener implements DialogInterface.OnClickListener {

	private final IResearchTestActivity activity;

	IResearchStartClickListener(IResearchTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		IResearchTestActivity.testRunning = true;
		IResearchTestActivity.testStartTime = new Date().getTime();
		activity.clearLogcat();
		activity.scheduleTimeout();
		activity.moveTaskToBack(true);
	}
}

package org.velreren.android.video.activitys;

import android.content.DialogInterface;

/**
 * The run was too short: it is dropped and has to be started again.
 */
class IResearchRetryClickListener implements DialogInterface.OnClickListener {

	IResearchRetryClickListener(IResearchTestActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		IResearchTestActivity.testRunning = false;
		dialog.dismiss();
	}
}

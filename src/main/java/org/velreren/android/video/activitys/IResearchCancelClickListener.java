/*
 * Closes the start dialog without starting the test or changing any test state.
 */
package org.velreren.android.video.activitys;

import android.content.DialogInterface;

/**
 * The test is not started.
 */
class IResearchCancelClickListener implements DialogInterface.OnClickListener {

	IResearchCancelClickListener(IResearchTestActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

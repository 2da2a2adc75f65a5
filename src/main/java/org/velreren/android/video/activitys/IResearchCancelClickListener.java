package org.velreren.android.video.activitys;

import android.content.DialogInterface;

/**
 * The test is not started.
 */
class IResearchCancelClickListener implements DialogInterface.OnClickListener {

	private final IResearchTestActivity activity;

	IResearchCancelClickListener(IResearchTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

package org.velreren.android.video.activitys;

import android.view.View;

/**
 * The loading bar of the Dubo page closes it.
 */
class DuboBackClickListener implements View.OnClickListener {

	private final DuboActivity activity;

	DuboBackClickListener(DuboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

/*
 * Closes the nearby page when its header back button is tapped.
 */
package org.velreren.android.video.activitys;

import android.view.View;

/**
 * Back button of the nearby page.
 */
class GpsHeaderClickListener implements View.OnClickListener {

	private final GpsActivity activity;

	GpsHeaderClickListener(GpsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

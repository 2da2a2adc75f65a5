package org.velreren.android.video.activitys;

import android.view.View;

/**
 * Tapping the empty view loads the programme list again.
 */
class EmptyViewClickListener implements View.OnClickListener {

	private final ProgramActivity activity;

	EmptyViewClickListener(ProgramActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadPrograms();
	}
}

package org.velreren.android.video.activitys;

import android.view.View;

/**
 * The category title or arrow opens or closes the category grid.
 */
class CategoryToggleClickListener implements View.OnClickListener {

	private final TopActivity activity;

	CategoryToggleClickListener(TopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.categoryGrid.getVisibility() == View.VISIBLE) {
			activity.hideList();
		} else {
			activity.showList();
		}
	}
}

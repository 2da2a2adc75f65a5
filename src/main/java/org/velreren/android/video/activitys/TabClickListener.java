package org.velreren.android.video.activitys;

import android.view.View;
import android.widget.TextView;

/**
 * A sort tab tapped: the pager shows that sort's list (the tab's tag is the 1-based sort id).
 */
class TabClickListener implements View.OnClickListener {

	private final TopActivity activity;

	private final TextView tabText;

	TabClickListener(TopActivity activity, TextView tabText) {
		this.activity = activity;
		this.tabText = tabText;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) tabText.getTag() - 1;
		if (activity.mainPagerView.getCurrentPage() == index) {
			activity.onSortChanged(index);
		} else {
			activity.mainPagerView.setCurrentPage(index);
		}
	}
}

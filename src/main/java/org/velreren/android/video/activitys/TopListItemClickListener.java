package org.velreren.android.video.activitys;

import android.view.View;
import android.widget.AdapterView;

/**
 * A rankings row tapped: the card's own views take the clicks, so the row passes it to the card
 * listener.
 */
class TopListItemClickListener implements AdapterView.OnItemClickListener {

	TopListItemClickListener(TopActivity activity) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view != null && view.getTag() != null) {
			view.performClick();
		}
	}
}

/*
 * Handler that, on message 0, shows the category title, arrow and sort tabs and refreshes the
 * category adapter. Other messages are ignored.
 */
package org.velreren.android.video.activitys;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * 0: categories arrived; the category title, its arrow and the sort tabs are shown.
 */
class TopHandler extends Handler {

	private final TopActivity activity;

	TopHandler(TopActivity activity) {
		// Bound to the main looper, so messages sent from any thread touch the views on the UI
		// thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && !activity.isFinishing()) {
			activity.categoryTitle.setVisibility(View.VISIBLE);
			activity.toggleArrow.setVisibility(View.VISIBLE);
			activity.tabContainer.setVisibility(View.VISIBLE);
			activity.categoryAdapter.notifyDataSetChanged();
		}
	}
}

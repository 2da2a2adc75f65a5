package org.velreren.android.video.activitys;

import android.view.View;

/**
 * Tapping the error view of the topic page loads it again.
 */
class RetryClickListener implements View.OnClickListener {

	private final TopicActivity activity;

	RetryClickListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
		activity.loadAlbums();
	}
}

package org.velreren.android.video.activitys;

import android.view.View;

/**
 * Retry of a page that failed to load: the topic page's error view, or the special topic's share
 * bar (offline) with the url to load again.
 */
class RetryClickListener implements View.OnClickListener {

	private final TopicActivity activity;

	private final SpecialPlayListActivity specialActivity;

	private final String url;

	RetryClickListener(TopicActivity activity) {
		this.activity = activity;
		this.specialActivity = null;
		this.url = null;
	}

	RetryClickListener(SpecialPlayListActivity specialActivity, String url) {
		this.activity = null;
		this.specialActivity = specialActivity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		if (activity != null) {
			v.setVisibility(View.GONE);
			activity.loadAlbums();
		} else if (specialActivity != null) {
			specialActivity.hideShareBar();
			specialActivity.loadData(url);
		}
	}
}

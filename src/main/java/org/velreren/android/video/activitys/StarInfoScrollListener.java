package org.velreren.android.video.activitys;

import android.support.v7.widget.RecyclerView;

/**
 * Scrolling the star page fades the top bar in; when the list stops, the visible cards get their
 * show pingback.
 */
class StarInfoScrollListener extends RecyclerView.OnScrollListener {

	private final StarInfoActivity activity;

	private int scrolled;

	StarInfoScrollListener(StarInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			activity.sendPingback(recyclerView, activity.adapter);
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		scrolled = Math.max(0, scrolled + dy);
		if (activity.headLayout != null) {
			activity.headLayout.setTopAlpha(scrolled / 2);
		}
	}
}

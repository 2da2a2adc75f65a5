/*
 * Records the first visible row on every scroll. When scrolling stops, it has the activity send
 * show pingbacks for the visible cards and keeps the last visible index it returns.
 */
package org.velreren.android.video.activitys;

import android.widget.AbsListView;

/**
 * When the list stops, the cards that came into view get their show pingback.
 */
class GuessLikeScrollListener implements AbsListView.OnScrollListener {

	private final GuessLikeNewActivity activity;

	GuessLikeScrollListener(GuessLikeNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && activity.listView != null) {
			int last = activity.sendVisiblePingback(activity.listView.getContentView(), activity.adapter);
			// A negative return leaves lastVisible at its previous value.
			if (last >= 0) {
				activity.lastVisible = last;
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.firstVisible = firstVisibleItem;
	}
}

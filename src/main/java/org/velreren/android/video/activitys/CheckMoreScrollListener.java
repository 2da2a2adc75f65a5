/*
 * Scroll listener of the see-more list that asks for the next page when scrolling stops at the
 * end.
 */
package org.velreren.android.video.activitys;

import android.widget.AbsListView;

/**
 * Reaching the last row loads the next page while there is one.
 */
class CheckMoreScrollListener implements AbsListView.OnScrollListener {

	private final ToCheckMoreActivity activity;

	CheckMoreScrollListener(ToCheckMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when idle, with more pages left and no request in flight; with 20 rows, the
		// last visible position must reach 19.
		if (scrollState == SCROLL_STATE_IDLE && activity.hasMore && !activity.isRequesting
				&& view.getLastVisiblePosition() >= view.getCount() - 1) {
			activity.loadMore(view);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}

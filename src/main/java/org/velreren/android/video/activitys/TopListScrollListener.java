package org.velreren.android.video.activitys;

import android.widget.AbsListView;

/**
 * Scroll of a rankings list; a list holds one page.
 */
class TopListScrollListener implements AbsListView.OnScrollListener {

	TopListScrollListener(TopActivity activity) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}

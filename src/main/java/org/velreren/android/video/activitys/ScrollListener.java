package org.velreren.android.video.activitys;

import android.widget.AbsListView;

/**
 * Scroll of the programme list; the list needs no paging.
 */
class ScrollListener implements AbsListView.OnScrollListener {

	ScrollListener(ProgramActivity activity) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}

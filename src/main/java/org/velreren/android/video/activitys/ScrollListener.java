package org.velreren.android.video.activitys;

import android.widget.AbsListView;

/**
 * Scroll of the programme list; the list needs no paging.
 */
class ScrollListener implements AbsListView.OnScrollListener {

	private final ProgramActivity activity;

	ScrollListener(ProgramActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}

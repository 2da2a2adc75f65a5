package org.velreren.android.video.activitys;

import android.widget.AbsListView;

/**
 * Scroll of the nearby list; the page holds all its cards.
 */
class GpsScrollListener implements AbsListView.OnScrollListener {

	GpsScrollListener(GpsActivity activity) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}

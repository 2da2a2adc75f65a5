package org.velreren.android.video.activitys;

import com.velreren.android.ptr.internal.OnRefreshListener;

/**
 * Pull to refresh asks again; the list has no more pages.
 */
class GuessLikeRefreshListener implements OnRefreshListener {

	private final GuessLikeNewActivity activity;

	GuessLikeRefreshListener(GuessLikeNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.requestGuessLike();
	}

	@Override
	public void onLoadMore() {
		if (activity.listView != null) {
			activity.listView.stopRefresh();
		}
	}
}

package org.velreren.android.video.activitys;

import com.velreren.android.ptr.internal.PtrRefreshListener;

/**
 * Pull down reloads the page; reaching the end loads the next one.
 */
class CheckMoreRefreshListener implements PtrRefreshListener {

	private final ToCheckMoreActivity activity;

	CheckMoreRefreshListener(ToCheckMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.hasMore = true;
		activity.requestPage(activity.path, false);
	}

	@Override
	public void onLoadMore() {
		if (activity.listView != null && !activity.isRequesting) {
			activity.loadMore(activity.listView.getListView());
		}
	}
}

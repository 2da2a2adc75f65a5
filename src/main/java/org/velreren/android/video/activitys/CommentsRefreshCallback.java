/*
 * Refresh listener of the comment list. A pull to refresh only ends the refresh animation. Load
 * more reads the last entry of the current ViewObject's albumIdList and loads its next_path when
 * has_next is the Integer 1.
 */
package org.velreren.android.video.activitys;

import com.velreren.android.ptr.internal.OnRefreshListener;

import java.util.Map;

/**
 * The end of the comment list loads the next page (the last page's next path) while there is one.
 */
class CommentsRefreshCallback implements OnRefreshListener {

	private final CommentsListActivity activity;

	CommentsRefreshCallback(CommentsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onLoadMore() {
		String next = null;
		if (activity.currentViewObject != null && activity.currentViewObject.albumIdList != null
				&& !activity.currentViewObject.albumIdList.isEmpty()) {
			// Only the last map counts: after pages A and B have loaded, B's next_path is used.
			Map<String, Object> last = activity.currentViewObject.albumIdList.get(activity.currentViewObject.albumIdList.size() - 1);
			Object path = last == null ? null : last.get("next_path");
			Object hasNext = last == null ? null : last.get("has_next");
			if (path instanceof String && hasNext instanceof Integer && (Integer) hasNext == 1) {
				next = (String) path;
			}
		}
		// A missing or empty path, or has_next other than 1, ends the refresh without a request.
		if (next == null || next.length() == 0) {
			activity.listView.onRefreshComplete();
			return;
		}
		activity.loadComments(next, true);
	}
}

/*
 * Callback for one page request of the see-more list. Building it marks the activity as
 * requesting, and the scroll and refresh listeners check that flag before loading more. A parsed
 * ViewObject goes to loadInBackground. Any other result, or a network error, runs fail, which
 * clears the flag and ends the refresh.
 */
package org.velreren.android.video.activitys;

import android.view.View;

import hessian.ViewObject;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * Page answer of the see-more list: the page goes to the background filter, a failure shows retry.
 */
class CheckMoreDataCallback extends AbsOnAnyTimeCallBack {

	private final ToCheckMoreActivity activity;

	private final boolean isLoadMore;

	CheckMoreDataCallback(ToCheckMoreActivity activity, boolean isLoadMore) {
		this.activity = activity;
		this.isLoadMore = isLoadMore;
		// The flag goes up when the request object is built, before any answer arrives.
		activity.isRequesting = true;
	}

	public void onPostExecuteCallBack(Object... objs) {
		activity.dismissLoadingBar();
		Object result = objs == null || objs.length == 0 || objs[0] == null ? null
				: IfaceDataTaskFactory.mIfaceGetAlbumsForCheckMore.paras(activity, objs[0]);
		if (result instanceof ViewObject) {
			activity.loadInBackground((ViewObject) result, isLoadMore);
		} else {
			fail();
		}
	}

	public void onNetWorkException(Object... objs) {
		activity.dismissLoadingBar();
		fail();
	}

	private void fail() {
		activity.isRequesting = false;
		if (activity.listView != null) {
			activity.listView.finishRefresh();
		}
		// A failed next page leaves the footer as it was; only a failed first page shows it for
		// retry.
		if (!isLoadMore && activity.footerView != null) {
			activity.footerView.setVisibility(View.VISIBLE);
		}
	}
}

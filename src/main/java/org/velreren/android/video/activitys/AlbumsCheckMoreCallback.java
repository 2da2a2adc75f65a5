/*
 * Adds a parsed comment page after the shown rows in viewObjects, makes it currentViewObject and
 * redraws the adapter. It then ends the list's refresh unless the activity is finishing.
 */
package org.velreren.android.video.activitys;

import hessian.ViewObject;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * Next comment page answer: its rows are added after the shown ones.
 */
class AlbumsCheckMoreCallback extends AbsOnAnyTimeCallBack {

	private final CommentsListActivity activity;

	AlbumsCheckMoreCallback(CommentsListActivity activity, boolean isCheckMore) {
		this.activity = activity;
	}

	public void onPostExecuteCallBack(Object... objs) {
		// Once the activity is finishing, no list or adapter is touched.
		if (activity.isFinishing()) {
			return;
		}
		Object result = objs == null || objs.length == 0 || objs[0] == null ? null
				: IfaceDataTaskFactory.mIfaceGetAlbumsForCheckMore.paras(activity, objs[0]);
		// A failed parse or a missing adapter skips the append, but onRefreshComplete is still
		// called afterwards.
		if (result instanceof ViewObject && activity.adapter != null) {
			activity.viewObjects.add((ViewObject) result);
			activity.currentViewObject = (ViewObject) result;
			activity.adapter.updateItems(activity.viewObjects, true);
			activity.adapter.notifyDataSetChanged();
		}
		activity.listView.onRefreshComplete();
	}

	public void onNetWorkException(Object... objs) {
		if (!activity.isFinishing()) {
			activity.listView.onRefreshComplete();
		}
	}
}

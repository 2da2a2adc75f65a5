/*
 * Callback for the first comment page. It dismisses the loading bar and hands the parsed
 * ViewObject to refreshViewObject with the load-more flag false. A failed parse or a network error
 * passes null instead.
 */
package org.velreren.android.video.activitys;

import hessian.ViewObject;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * First comment page answer.
 */
class CommentsFetchCallback extends AbsOnAnyTimeCallBack {

	private final CommentsListActivity activity;

	CommentsFetchCallback(CommentsListActivity activity, boolean isCheckMore) {
		this.activity = activity;
	}

	public void onPostExecuteCallBack(Object... objs) {
		// Nothing touches the views once the activity is finishing.
		if (activity.isFinishing()) {
			return;
		}
		activity.dismissLoadingBar();
		Object result = objs == null || objs.length == 0 || objs[0] == null ? null
				: IfaceDataTaskFactory.mIfaceGetVideoComments.paras(activity, objs[0]);
		activity.refreshViewObject(result instanceof ViewObject ? (ViewObject) result : null, false);
	}

	public void onNetWorkException(Object... objs) {
		if (!activity.isFinishing()) {
			activity.dismissLoadingBar();
			activity.refreshViewObject(null, false);
		}
	}
}

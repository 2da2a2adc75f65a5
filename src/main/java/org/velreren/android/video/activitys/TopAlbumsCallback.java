/*
 * Hides the loading view and passes the rankings answer to bindViewObjects. A null or empty answer
 * passes null, and a network failure calls the no-argument form.
 */
package org.velreren.android.video.activitys;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * Rankings answer of the current sort.
 */
class TopAlbumsCallback extends AbsOnAnyTimeCallBack {

	private final TopActivity activity;

	TopAlbumsCallback(TopActivity activity) {
		this.activity = activity;
	}

	public void onPostExecuteCallBack(Object... objs) {
		// A finishing activity gets no update at all, not even the loading view hidden.
		if (activity.isFinishing()) {
			return;
		}
		activity.dismissLoading();
		Object result = objs == null || objs.length == 0 || objs[0] == null ? null
				: IfaceDataTaskFactory.mIfaceGetAlbumsForTop.paras(activity, objs[0]);
		activity.bindViewObjects(result);
	}

	public void onNetWorkException(Object... objs) {
		activity.dismissLoading();
		activity.bindViewObjects();
	}
}

/*
 * Callback of the Dubo recommendation request. The parsed result, even when null, is wrapped in a
 * one-element array for the adapter. The empty state is updated after success and after a network
 * error.
 */
package org.velreren.android.video.activitys;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * Dubo recommendations answer.
 */
class DuboDataCallback extends AbsOnAnyTimeCallBack {

	private final DuboActivity activity;

	DuboDataCallback(DuboActivity activity) {
		this.activity = activity;
	}

	public void onPostExecuteCallBack(Object... objs) {
		Object result = objs == null || objs.length == 0 || objs[0] == null ? null
				: IfaceDataTaskFactory.mIfaceGetRecommendAlbums.paras(activity, objs[0]);
		// With no adapter yet, only the empty state is updated.
		if (activity.adapter != null) {
			activity.adapter.setData(new Object[] { result });
		}
		activity.updateEmptyState();
	}

	public void onNetWorkException(Object... objs) {
		activity.updateEmptyState();
	}
}

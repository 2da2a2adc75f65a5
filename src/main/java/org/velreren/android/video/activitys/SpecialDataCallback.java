/*
 * Handles the special topic request. Once the activity is destroyed, both outcomes are dropped.
 * Otherwise the loading bar is hidden, and the page is bound or the share bar becomes a retry
 * button.
 */
package org.velreren.android.video.activitys;

import hessian.ViewObject;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.corejar.thread.impl.DeviceInfoTask;

/**
 * Special topic answer: the page is shown; a failure turns the share bar into a retry button.
 */
class SpecialDataCallback extends AbsOnAnyTimeCallBack {

	private final SpecialPlayListActivity activity;

	private final String url;

	SpecialDataCallback(SpecialPlayListActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public void onPostExecuteCallBack(Object... objs) {
		// Checked first so that no view of a destroyed activity is touched.
		if (activity.isDestroyed) {
			return;
		}
		activity.dismissLoadingBar();
		Object result = objs == null || objs.length == 0 || objs[0] == null ? null
				: new DeviceInfoTask().paras(activity, objs[0]);
		if (result instanceof ViewObject) {
			activity.bindData((ViewObject) result);
		} else {
			// The retry listener keeps the url this callback was built with, so a tap reloads that
			// same address.
			activity.showShareBar(new RetryClickListener(activity, url));
		}
	}

	public void onNetWorkException(Object... objs) {
		if (activity.isDestroyed) {
			return;
		}
		activity.dismissLoadingBar();
		activity.showShareBar(new RetryClickListener(activity, url));
	}
}

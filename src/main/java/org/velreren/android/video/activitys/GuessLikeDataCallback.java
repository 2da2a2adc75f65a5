/*
 * Callback of the guess-you-like request. It parses with the activity's data task, removes dialog
 * 1 and stops the list refresh. It then fills the adapter or shows the tips, setting lastStatus to
 * 1 or 0, and sends QoS timings.
 */
package org.velreren.android.video.activitys;

import hessian.ViewObject;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;

/**
 * Guess-you-like answer: fills the list, or shows the retry tip.
 */
class GuessLikeDataCallback extends AbsOnAnyTimeCallBack {

	private final GuessLikeNewActivity activity;

	GuessLikeDataCallback(GuessLikeNewActivity activity) {
		this.activity = activity;
	}

	public void onPostExecuteCallBack(Object... objs) {
		long parseStart = System.currentTimeMillis();
		Object result = objs == null || objs.length == 0 || objs[0] == null ? null
				: activity.dataTask.paras(activity, objs[0]);
		long now = System.currentTimeMillis();
		activity.removeDialog(1);
		if (activity.listView != null) {
			activity.listView.stopRefresh();
		}
		if (result instanceof ViewObject && activity.adapter != null) {
			activity.adapter.setViewObject((ViewObject) result);
			activity.adapter.notifyDataSetChanged();
			activity.hideLoading();
			activity.lastStatus = "1";
		} else {
			activity.showTips();
			activity.lastStatus = "0";
		}
		// Three durations are sent; for example, requestStartTime 1000, callback 1400, parse done
		// 1450 and startTime 900 give 400, 50 and 550.
		activity.sendQosStatistics(parseStart - activity.requestStartTime, now - parseStart,
				now - activity.startTime, activity.lastStatus);
	}

	/**
	 * A network error shows the tips but sends no statistics and leaves lastStatus as it was.
	 */
	public void onNetWorkException(Object... objs) {
		activity.removeDialog(1);
		if (activity.listView != null) {
			activity.listView.stopRefresh();
		}
		activity.showTips();
	}
}

/*
 * Handles the result of sending feedback. On success it shows a toast and finishes the host
 * activity; on a network failure it only shows a toast, so the page stays open for another try.
 */
package org.velreren.android.video.activitys.fragment;

import android.app.Activity;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.basecore.utils.UIUtils;

/**
 * Feedback sent: the user is thanked and the page closes; a failure is told.
 */
class FeedbackCallback extends AbsOnAnyTimeCallBack {

	private final FeedBackFragment fragment;

	FeedbackCallback(FeedBackFragment fragment) {
		this.fragment = fragment;
	}

	public void onPostExecuteCallBack(Object... objs) {
		Activity activity = fragment.getActivity();
		// No activity means the fragment is detached, and then there is no toast and no finish.
		if (activity == null) {
			return;
		}
		UIUtils.toast(activity, "感谢你的反馈");
		activity.finish();
	}

	public void onNetWorkException(Object... objs) {
		Activity activity = fragment.getActivity();
		if (activity != null) {
			UIUtils.toast(activity, "反馈发送失败，请稍后再试");
		}
	}
}

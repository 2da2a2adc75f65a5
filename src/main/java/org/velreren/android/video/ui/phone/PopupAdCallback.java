/*
 * Scheduler callback that asks the home page to show its popup ad, but only while the page is
 * visible and still attached to an activity.
 */
package org.velreren.android.video.ui.phone;

import org.velreren.android.video.popupad.PopupAdScheduler;

/**
 * 弹窗广告调度回调：首页可见时检查并显示弹窗广告
 */
class PopupAdCallback implements PopupAdScheduler.Callback {

	private final PhoneIndexUINew page;

	PopupAdCallback(PhoneIndexUINew page) {
		this.page = page;
	}

	@Override
	public void onSchedule() {
		if (page.isPageVisible && page.getActivity() != null) {
			page.showPopupAdIfNeeded(page.getActivity());
		}
	}
}

/*
 * Runnable that calls PopupAdScheduler.schedule only if the home page is still visible when it
 * runs.
 */
package org.velreren.android.video.ui.phone;

import org.velreren.android.video.popupad.PopupAdScheduler;

/**
 * onResume 后 1 秒：让弹窗广告调度检查是否该显示
 */
class ResumeDelayedRunnable implements Runnable {

	private final PhoneIndexUINew page;

	ResumeDelayedRunnable(PhoneIndexUINew page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (page.isPageVisible) {
			PopupAdScheduler.getInstance().schedule();
		}
	}
}

package org.velreren.android.video.activitys;

import org.velreren.android.video.popupad.PopupAdManager;

/**
 * Shows the popup ad over the "me" web page once it is in front.
 */
class DelayedPopupTask implements Runnable {

	private final CommonWebViewActivity activity;

	DelayedPopupTask(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing() && !PopupAdManager.getInstance(activity).isShowing()) {
			PopupAdManager.getInstance().show(activity, null);
		}
	}
}

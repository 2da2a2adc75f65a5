package org.velreren.android.video.activitys;

import android.os.Message;

import hessian.ViewObject;

/**
 * Drops the ads of installed apps off the UI thread, then hands the page to the handler
 * (what 1, arg1 1 for a next page).
 */
class CheckMoreLoadThread extends Thread {

	private final ToCheckMoreActivity activity;

	private final ViewObject viewObject;

	private final boolean isLoadMore;

	CheckMoreLoadThread(ToCheckMoreActivity activity, ViewObject viewObject, boolean isLoadMore) {
		this.activity = activity;
		this.viewObject = viewObject;
		this.isLoadMore = isLoadMore;
	}

	@Override
	public void run() {
		ViewObject data = activity.filterInstalledAds(viewObject);
		Message msg = activity.handler.obtainMessage(1, isLoadMore ? 1 : 0, 0, data);
		activity.handler.sendMessage(msg);
	}
}

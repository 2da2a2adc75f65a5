package org.velreren.android.video.activitys;

import org.teldetix.video.ad.ui.UiCallback;

/**
 * Close button of a page opened from the welcome ad: goes back like the back key does.
 */
class AdVisibilityListener extends UiCallback {

	private final CommonWebViewActivity activity;

	AdVisibilityListener(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void closeView() {
		activity.handleBack();
	}

	@Override
	public boolean hasBackHistory() {
		return activity.commonWebView != null && activity.commonWebView.canGoBack();
	}
}

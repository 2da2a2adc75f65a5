package org.velreren.android.video.activitys;

import org.teldetix.video.ad.ui.AdCallback;

/**
 * Back from the activity centre's title bar: back in the page history, or close.
 */
class ControllerListener extends AdCallback {

	private final BillboardActivity activity;

	ControllerListener(BillboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBack() {
		if (activity.mWeb != null && activity.canHandleBack()) {
			activity.mWeb.goBack();
		} else {
			activity.finish();
		}
	}
}

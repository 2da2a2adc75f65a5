package org.velreren.android.video.cardclick;

import android.app.Activity;

import org.velreren.basecore.card.event.EventData;

/**
 * Runs once the location permission is granted: opens the nearby page the card asked for.
 */
class LocationPermissionCallback implements Runnable {

	private final CardClickListener listener;
	private final EventData data;
	private final Activity activity;

	LocationPermissionCallback(CardClickListener listener, EventData data, Activity activity) {
		this.listener = listener;
		this.data = data;
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		listener.openCommonSecondPage(data);
	}
}

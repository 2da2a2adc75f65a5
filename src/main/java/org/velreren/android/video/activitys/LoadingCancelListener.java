/*
 * Finishes the activity it was built with as soon as the dialog it listens to is cancelled;
 * Android's cancel already dismisses the dialog.
 */
package org.velreren.android.video.activitys;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancelling the loading dialog closes the page.
 */
class LoadingCancelListener implements DialogInterface.OnCancelListener {

	private final Activity activity;

	LoadingCancelListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}

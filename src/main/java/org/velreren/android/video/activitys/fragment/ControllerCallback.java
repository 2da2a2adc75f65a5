/*
 * Builds the version, system and model entries of the feedback page inside a Runnable, then posts
 * them to the UI thread. There the fragment fills them in only if it is still attached.
 */
package org.velreren.android.video.activitys.fragment;

import android.app.Activity;
import android.os.Build;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.FeedbackInfo;
import org.velreren.android.corejar.model.FeedbackInfoItem;

/**
 * Collects the client and device info shown on the feedback page (off the UI thread), then shows
 * it.
 */
class ControllerCallback implements Runnable {

	private final FeedBackFragment fragment;

	ControllerCallback(FeedBackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		final Activity activity = fragment.getActivity();
		// A detached fragment has no activity, and then nothing is collected.
		if (activity == null) {
			return;
		}
		final FeedbackInfo info = new FeedbackInfo();
		info.items = new FeedbackInfoItem[] {
				new FeedbackInfoItem("版本", QYVideoLib.getClientVersion(activity)),
				new FeedbackInfoItem("系统", "Android " + Build.VERSION.RELEASE),
				new FeedbackInfoItem("机型", Build.MODEL) };
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The fragment may have been removed by the time the posted block runs, and then
				// fillInfo is skipped.
				if (fragment.isAdded()) {
					fragment.fillInfo(info);
				}
			}
		});
	}
}

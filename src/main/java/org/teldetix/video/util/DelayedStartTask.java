package org.teldetix.video.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.LoadMarkor;

/**
 * Starts the next screen a moment after the player showed its loading mark, then closes the
 * player.
 */
public class DelayedStartTask implements Runnable {
	private final Activity activity;
	private final Intent intent;

	public DelayedStartTask(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		LoadMarkor.getInstance().onDestory();
		if (intent != null) {
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Logger.error("player_log", "delayed start failed");
			}
		}
		PlayTools.finishActivityWithAnimation(activity);
	}
}

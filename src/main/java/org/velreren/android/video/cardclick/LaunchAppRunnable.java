/*
 * Starts another installed app by its package name, using the global context. Nothing happens
 * without a context or a name, and a package with no launch intent is only logged.
 */
package org.velreren.android.video.cardclick;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;

/**
 * Starts the installed app of an ad by its package name (on the card's worker).
 */
class LaunchAppRunnable implements Runnable {

	private final CardClickListener listener;
	private final String packageName;

	LaunchAppRunnable(CardClickListener listener, String packageName) {
		this.listener = listener;
		this.packageName = packageName;
	}

	@Override
	public void run() {
		Context context = QYVideoLib.s_globalContext;
		if (context == null || TextUtils.isEmpty(packageName)) {
			return;
		}
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			Logger.log("CardClickListener", "no launch intent for " + packageName);
			return;
		}
		// NEW_TASK is required because the start comes from an application context rather than an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

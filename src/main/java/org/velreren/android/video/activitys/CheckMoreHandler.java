/*
 * Main-looper handler that binds a filtered see-more page on the UI thread once the background
 * load posts it.
 */
package org.velreren.android.video.activitys;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import hessian.ViewObject;

/**
 * Binds a filtered page on the UI thread (what 1).
 */
class CheckMoreHandler extends Handler {

	private final ToCheckMoreActivity activity;

	CheckMoreHandler(ToCheckMoreActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only what 1 carrying a ViewObject is bound, and only while the activity is not
		// finishing; arg1 1 marks a next page.
		if (msg.what == 1 && msg.obj instanceof ViewObject && !activity.isFinishing()) {
			activity.bindData((ViewObject) msg.obj, msg.arg1 == 1);
		}
	}
}

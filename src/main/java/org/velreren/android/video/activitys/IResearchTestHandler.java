/*
 * Main-looper handler that drives the test. Message 0 with a class name starts that activity in a
 * new task; message 1 shows the result check.
 */
package org.velreren.android.video.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.velreren.android.corejar.log.Logger;

/**
 * Test steps on the UI thread: 0 starts the named activity, 1 checks the results.
 */
class IResearchTestHandler extends Handler {

	private final IResearchTestActivity activity;

	IResearchTestHandler(IResearchTestActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && msg.obj instanceof String) {
			// An activity that cannot be started is only logged, so later messages still run.
			try {
				Intent intent = new Intent();
				intent.setClassName(activity, (String) msg.obj);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			} catch (Exception e) {
				Logger.e("iResearchTest", "start " + msg.obj + " failed: " + e);
			}
		} else if (msg.what == 1) {
			activity.showCheckResult();
		}
	}
}

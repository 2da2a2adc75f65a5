/*
 * Main-looper handler that shows the cache-cleared toast when it receives MSG_CACHE_CLEARED, so
 * the background clearing thread can report to the UI.
 */
package org.velreren.android.video.activitys.fragment.setting;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import org.velreren.android.corejar.QYVideoLib;

/**
 * 1: the cache was cleared.
 */
class HomeHandler extends Handler {

	static final int MSG_CACHE_CLEARED = 1;

	HomeHandler() {
		// Bound to the main looper, so it can be created on any thread and still show the toast on
		// the UI thread.
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		// The toast uses QYVideoLib.s_globalContext rather than an activity; when it is null, no
		// toast is shown.
		if (msg.what == MSG_CACHE_CLEARED && QYVideoLib.s_globalContext != null) {
			Toast.makeText(QYVideoLib.s_globalContext, com.velreren.video.R.string.video_main_cache_cleared, Toast.LENGTH_SHORT).show();
		}
	}
}

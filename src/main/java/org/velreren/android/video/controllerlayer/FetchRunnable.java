/*
 * Runs the loader's blocking fetch on the calling thread with the values captured at construction,
 * keeping HomePageDataLoader.runningCount raised while the fetch runs.
 */
package org.velreren.android.video.controllerlayer;

import android.content.Context;
import android.os.Handler;

/**
 * Runs HomePageDataLoader's blocking fetch on its own thread, counted in runningCount.
 */
class FetchRunnable implements Runnable {
	private Context context;
	private String pageCode;
	private int timeout;
	private boolean isUseCache;
	private Handler handler;

	FetchRunnable(Context context, String pageCode, int timeout, boolean isUseCache, Handler handler) {
		this.context = context;
		this.pageCode = pageCode;
		this.timeout = timeout;
		this.isUseCache = isUseCache;
		this.handler = handler;
	}

	@Override
	public void run() {
		HomePageDataLoader.runningCount++;
		// The finally block lowers the count even when the fetch throws, so the count returns to
		// its prior value.
		try {
			HomePageDataLoader.fetchDataSync(context, pageCode, timeout, isUseCache, handler);
		} finally {
			HomePageDataLoader.runningCount--;
		}
	}
}

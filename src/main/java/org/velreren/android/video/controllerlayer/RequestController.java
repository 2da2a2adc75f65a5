package org.velreren.android.video.controllerlayer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.velreren.android.corejar.log.Logger;

/**
 * Runs the app's request objects (each one a Runnable that does its work and calls its own
 * callback) on a small pool of background threads. addRequest, sendRequest and submit all queue a
 * request; init must run first.
 */
public class RequestController {
	private static final String TAG = "RequestController";
	private ExecutorService executor;

	public void init() {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
				private int count = 0;

				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "RequestController-" + (++count));
					t.setDaemon(true);
					return t;
				}
			});
		}
	}

	public void addRequest(Runnable request) {
		if (request == null) {
			return;
		}
		if (executor == null) {
			init();
		}
		Logger.log(TAG, "addRequest: " + request.getClass().getSimpleName());
		executor.execute(request);
	}

	public void sendRequest(Runnable request) {
		addRequest(request);
	}

	public void submit(Runnable request) {
		addRequest(request);
	}
}

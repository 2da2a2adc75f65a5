package org.velreren.android.video.controllerlayer;

/**
 * Delivers the fetched home page to the current callback, as HandlerDataRunnable does.
 */
class MainThreadDataRunnable extends HandlerDataRunnable {

	MainThreadDataRunnable(Object data) {
		super(data);
	}
}

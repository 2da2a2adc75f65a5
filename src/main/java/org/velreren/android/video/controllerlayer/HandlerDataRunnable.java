package org.velreren.android.video.controllerlayer;

/**
 * Delivers the fetched home page to the current callback.
 */
class HandlerDataRunnable implements Runnable {
	private Object data;

	HandlerDataRunnable(Object data) {
		this.data = data;
	}

	@Override
	public void run() {
		HomePageCallback cb = HomePageDataLoader.callback != null ? HomePageDataLoader.callback
				: HomePageDataLoader.defaultCallback;
		cb.onSuccess(data);
	}
}

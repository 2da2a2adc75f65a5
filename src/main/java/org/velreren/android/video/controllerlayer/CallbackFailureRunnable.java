package org.velreren.android.video.controllerlayer;

/**
 * Tells the given callback (or the default one when it is null) that the fetch failed.
 */
class CallbackFailureRunnable implements Runnable {
	private HomePageCallback callback;

	CallbackFailureRunnable(HomePageCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		HomePageCallback cb = callback != null ? callback : HomePageDataLoader.defaultCallback;
		cb.onFailure(null);
	}
}

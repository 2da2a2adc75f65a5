package org.velreren.android.video.controllerlayer.request;

/**
 * A request for the request controller's worker: it runs the given callback there.
 */
public class CallbackRequest implements Runnable {

	private final Runnable callback;

	public CallbackRequest(Runnable callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.run();
		}
	}
}

package org.velreren.android.video.activitys;

/**
 * A moment after a page is shown, the next page may be asked for again.
 */
class CheckMoreDelayedTask implements Runnable {

	private final ToCheckMoreActivity activity;

	CheckMoreDelayedTask(ToCheckMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.isRequesting = false;
	}
}

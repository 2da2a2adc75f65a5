package org.velreren.android.video.activitys;

/**
 * Show pingback of the star page's visible cards, once they are laid out.
 */
class StarInfoPingbackTask implements Runnable {

	private final StarInfoActivity activity;

	StarInfoPingbackTask(StarInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sendPingback(activity.recyclerView, activity.adapter);
	}
}

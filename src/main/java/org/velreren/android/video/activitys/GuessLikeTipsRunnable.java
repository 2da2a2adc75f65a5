package org.velreren.android.video.activitys;

/**
 * Shows the activity notice tip once the page's root is laid out.
 */
class GuessLikeTipsRunnable implements Runnable {

	private final GuessLikeNewActivity activity;

	GuessLikeTipsRunnable(GuessLikeNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.showTipsJoinAction(activity.findViewById(R.id.root), true, null, "3");
		}
	}
}

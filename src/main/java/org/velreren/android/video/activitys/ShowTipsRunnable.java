package org.velreren.android.video.activitys;

/**
 * Shows the activity notice tip on the rankings page once it is laid out.
 */
class ShowTipsRunnable implements Runnable {

	private final TopActivity activity;

	ShowTipsRunnable(TopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.showTipsJoinAction(activity.findViewById(R.id.show_view), true, null, "3");
		}
	}
}

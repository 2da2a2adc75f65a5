/*
 * Shows the at-notice tips on the root layout and schedules message 1 to hide them after the
 * notice's duration; for example, 5 seconds gives 5000 ms. It passes false for landscape, so
 * TipsManager uses a top margin of 0 here.
 */
package org.teldetix.video.activity;

import org.teldetix.video.resource.ResourceUtils;
import org.velreren.android.corejar.QYVideoLib;
import org.teldetix.video.tips.TipsManager;

/**
 * 在playRootLayout上显示at tips，并在通知时长之后发送隐藏tips的message
 */
class TipsShowTask implements Runnable {

	final PlayerActivity activity;

	TipsShowTask(PlayerActivity eActivity) {
		activity = eActivity;
	}

	@Override
	public void run() {
		TipsManager.getInstance().showTipsJoinAction(activity.findViewById(ResourceUtils.getId("playRootLayout")), false, activity.getHostActivity());
		if (activity.handler != null)
			activity.handler.sendEmptyMessageDelayed(1, QYVideoLib.ationNotice.getDurationSeconds() * 1000);
	}
}

package org.teldetix.video.playcontrol;

import java.util.TimerTask;

/**
 * Runs when the viewer has watched in landscape for the scheduled time: from now on the timer
 * guide is offered, once a day.
 */
public class ClickEndTask extends TimerTask {
	private final PlayerTimerManager owner;

	public ClickEndTask(PlayerTimerManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.setShowGuide(true);
		owner.markShownToday();
	}
}

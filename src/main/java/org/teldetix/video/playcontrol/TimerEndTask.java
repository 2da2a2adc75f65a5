package org.teldetix.video.playcontrol;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Runs when the sleep timer ends: marks it expired and, on the main thread, shows the timer
 * dialog.
 */
public class TimerEndTask extends TimerTask {
	private final PlayerTimerManager owner;

	public TimerEndTask(PlayerTimerManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.setTimerExpired(true);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				owner.showTimerDialog();
			}
		});
	}
}

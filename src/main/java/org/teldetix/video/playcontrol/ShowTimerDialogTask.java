package org.teldetix.video.playcontrol;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

import org.teldetix.video.ui.TimerFinishDialog;

/**
 * Runs 10 s after the timer dialog came up: when nobody answered it, the dialog closes and
 * playback stops.
 */
public class ShowTimerDialogTask extends TimerTask {
	private final PlayerTimerManager owner;
	private final TimerFinishDialog dialog;

	public ShowTimerDialogTask(PlayerTimerManager owner, TimerFinishDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (dialog.isShowing()) {
					dialog.dismiss();
					owner.setTiming(false);
					VideoPlayer.getInstance().doStop();
				}
			}
		});
	}
}

/*
 * Builds its layout in code: a vertical column with the finish message and then a continue button.
 * The button turns off the timer's timing flag, resumes the video and closes the dialog. Closing
 * the dialog any other way calls neither the timer nor the player.
 */
package org.teldetix.video.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.teldetix.video.playcontrol.PlayerTimerManager;
import org.teldetix.video.playcontrol.VideoPlayer;
import org.teldetix.video.resource.ResourceUtils;

/**
 * Shown when the sleep timer ends: the viewer may go on watching; otherwise playback stays paused.
 */
public class TimerFinishDialog extends Dialog {

	public TimerFinishDialog(Activity activity) {
		super(activity);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		TextView message = new TextView(activity);
		int textId = ResourceUtils.getStringId("player_module_timer_finish");
		// Unknown string names leave the view blank rather than passing an id of zero or less to
		// setText.
		if (textId > 0) {
			message.setText(textId);
		}
		layout.addView(message);
		Button goOn = new Button(activity);
		int goOnId = ResourceUtils.getStringId("player_module_timer_continue");
		if (goOnId > 0) {
			goOn.setText(goOnId);
		}
		goOn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Timing is switched off before the video resumes.
				PlayerTimerManager.getInstance().setTiming(false);
				VideoPlayer.getInstance().onResumeVideo();
				dismiss();
			}
		});
		layout.addView(goOn);
		setContentView(layout);
	}
}

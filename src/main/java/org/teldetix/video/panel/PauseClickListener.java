package org.teldetix.video.panel;

import android.view.View;

/**
 * A tap on the pause sign resumes playback.
 */
public class PauseClickListener implements View.OnClickListener {
	private final PanelControl owner;

	public PauseClickListener(PanelControl owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.setPaused(false);
	}
}

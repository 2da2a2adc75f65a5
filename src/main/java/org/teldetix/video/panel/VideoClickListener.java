package org.teldetix.video.panel;

import android.view.View;

/**
 * A tap on the video pauses or resumes it.
 */
public class VideoClickListener implements View.OnClickListener {
	private final PanelControl owner;

	public VideoClickListener(PanelControl owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.setPaused(!owner.paused);
	}
}

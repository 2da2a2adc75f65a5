package org.teldetix.video.panel;

import android.view.View;

/**
 * A tap on the full-screen button turns the panel to landscape.
 */
public class LandClickListener implements View.OnClickListener {
	private final PanelControl owner;

	public LandClickListener(PanelControl owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.changeOrientation(true);
	}
}

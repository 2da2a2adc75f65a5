package org.teldetix.video.panel;

import android.view.View;

/**
 * A tap on the back button in landscape turns the panel back to portrait.
 */
public class BackClickListener implements View.OnClickListener {
	private final PanelControl owner;

	public BackClickListener(PanelControl owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.changeOrientation(false);
	}
}

package org.teldetix.video.pingback.panel;

import android.view.View;

/**
 * The control panel shown over the video; hidden while the player is in the background.
 */
public class PanelController {
	private View panelView;
	private boolean hidden = false;

	public PanelController(View panelView) {
		this.panelView = panelView;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
		if (panelView != null) {
			panelView.setVisibility(hidden ? View.GONE : View.VISIBLE);
		}
	}

	public boolean isHidden() {
		return hidden;
	}
}

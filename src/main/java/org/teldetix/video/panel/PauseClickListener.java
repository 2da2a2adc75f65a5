package org.teldetix.video.panel;

public class PauseClickListener {
	public PauseClickListener(PanelControl arg0) {
	}
}

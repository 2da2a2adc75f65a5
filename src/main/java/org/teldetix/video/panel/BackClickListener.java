package org.teldetix.video.panel;

public class BackClickListener {
	public BackClickListener(PanelControl arg0) {
	}
}

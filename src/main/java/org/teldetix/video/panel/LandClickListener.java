package org.teldetix.video.panel;

public class LandClickListener {
	public LandClickListener(PanelControl arg0) {
	}
}

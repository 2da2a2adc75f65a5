package org.teldetix.video.panel;

public class VideoClickListener {
	public VideoClickListener(PanelControl arg0) {
	}
}

package org.teldetix.video.panel;

public class PanelSettings {
	public boolean isReady() {
		return false;
	}
	public void load() {
	}
	public void setEnabled(boolean arg0) {
	}
}

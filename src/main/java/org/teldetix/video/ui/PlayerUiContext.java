package org.teldetix.video.ui;

public class PlayerUiContext {
	public static Object getShareSource() {
		return null;
	}
}

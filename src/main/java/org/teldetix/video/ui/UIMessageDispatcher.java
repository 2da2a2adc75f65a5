package org.teldetix.video.ui;

public class UIMessageDispatcher {
	private static UIMessageDispatcher instance;

	public static synchronized UIMessageDispatcher getInstance() {
		if (instance == null) {
			instance = new UIMessageDispatcher();
		}
		return instance;
	}
	public static void sendEmptyMessage(int arg0) {
	}
}

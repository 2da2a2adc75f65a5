package org.teldetix.video.panel;

import android.os.Looper;

public class PanelHandler {
	public PanelHandler(PanelControl arg0, Looper arg1) {
	}
}

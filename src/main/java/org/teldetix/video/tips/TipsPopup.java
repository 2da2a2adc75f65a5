package org.teldetix.video.tips;

import android.app.Activity;
import android.view.View;

public class TipsPopup {
	public void dismiss() {
	}
	public boolean isShowing() {
		return false;
	}
	public void show(View arg0, int arg1, int arg2) {
	}
	public TipsPopup(Activity arg0) {
	}
}

package org.velreren.android.video.activitys;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the buttons of the activity centre menu closes it.
 */
class PopupTouchListener implements View.OnTouchListener {

	private final BillboardActivity activity;

	PopupTouchListener(BillboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE && activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			return true;
		}
		return false;
	}
}

package org.velreren.android.video.activitys;

import android.view.View;

/**
 * The icon shown while logged in opens the menu: prize, contact, service, share.
 */
class CloseIconClickListener implements View.OnClickListener {

	private final BillboardActivity activity;

	CloseIconClickListener(BillboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupWindow == null) {
			return;
		}
		if (activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		} else {
			activity.popupWindow.showAsDropDown(v);
		}
	}
}

package org.velreren.android.video.activitys.fragment.message;

import android.app.Activity;

/**
 * Rows of the VIP messages.
 */
class VipMessageAdapter extends MessageRowAdapter {

	VipMessageAdapter(Activity activity) {
		super(activity, R.id.read_flag);
	}
}

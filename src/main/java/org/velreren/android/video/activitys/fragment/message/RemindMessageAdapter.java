package org.velreren.android.video.activitys.fragment.message;

import android.app.Activity;

/**
 * Rows of the remind messages.
 */
class RemindMessageAdapter extends MessageRowAdapter {

	RemindMessageAdapter(Activity activity) {
		super(activity, R.id.read_flag);
	}
}

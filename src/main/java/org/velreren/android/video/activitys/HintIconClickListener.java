package org.velreren.android.video.activitys;

import android.content.Intent;
import android.view.View;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * The hint icon shows while logged out: it asks for login; the page reloads after a login.
 */
class HintIconClickListener implements View.OnClickListener {

	private final BillboardActivity activity;

	HintIconClickListener(BillboardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loginChanged = true;
		activity.startActivity(new Intent(activity, PhoneAccountActivity.class));
	}
}

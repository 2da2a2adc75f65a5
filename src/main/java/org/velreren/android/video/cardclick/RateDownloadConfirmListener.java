package org.velreren.android.video.cardclick;

import android.app.Activity;
import android.content.DialogInterface;

import org.velreren.android.video.controllerlayer.PayController;
import org.velreren.android.video.ui.phone.pay.PhonePayActivity;

/**
 * "Open VIP" in the dialog shown when a rate download needs VIP: opens the gold VIP pay page.
 */
class RateDownloadConfirmListener implements DialogInterface.OnClickListener {

	private final CardListenerCommon listener;

	private final Activity activity;

	RateDownloadConfirmListener(CardListenerCommon listener, Activity activity) {
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		PayController.getInstance(activity).toGoldVipPayView("", "", "", 50004, "", "", PhonePayActivity.class);
	}
}

package org.velreren.android.video.cardclick;

import android.content.DialogInterface;

/**
 * The button of the dialog shown when a download needs a bought VIP: opens the VIP pay page.
 */
class BuyVipDialogListener implements DialogInterface.OnClickListener {

	private final CardClickListener listener;

	BuyVipDialogListener(CardClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listener.openVipPayPage();
	}
}

package org.velreren.android.video.cardclick;

import android.content.DialogInterface;

/**
 * Buy in the dialog shown when the user's VIP level is below the download level: opens the VIP
 * pay page.
 */
class DownloadLevelBuyListener implements DialogInterface.OnClickListener {

	private final CardClickListener listener;

	DownloadLevelBuyListener(CardClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listener.openVipPayPage();
	}
}

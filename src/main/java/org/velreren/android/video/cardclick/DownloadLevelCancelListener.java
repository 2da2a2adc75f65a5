package org.velreren.android.video.cardclick;

import android.content.DialogInterface;

/**
 * Cancel in the dialog shown when the user's VIP level is below the download level: closes it.
 */
class DownloadLevelCancelListener implements DialogInterface.OnClickListener {

	private final CardClickListener listener;

	DownloadLevelCancelListener(CardClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

package org.velreren.android.video.cardclick;

import android.content.DialogInterface;

/**
 * The notice that only VIP members may download this video: closes the dialog.
 */
class DownloadVipListener implements DialogInterface.OnClickListener {

	private final CardListenerCommon listener;

	DownloadVipListener(CardListenerCommon listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

package org.velreren.android.video.cardclick;

import android.content.DialogInterface;

/**
 * The notice that only VIP members may download this video (rate download): closes the dialog.
 */
class RateDownloadVipListener implements DialogInterface.OnClickListener {

	private final CardListenerCommon listener;

	RateDownloadVipListener(CardListenerCommon listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

package org.velreren.android.video.cardclick;

import android.content.DialogInterface;

/**
 * Cancel in the dialog shown when a download needs VIP: closes the dialog.
 */
class PlayerStateListener implements DialogInterface.OnClickListener {

	private final CardListenerCommon listener;

	PlayerStateListener(CardListenerCommon listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

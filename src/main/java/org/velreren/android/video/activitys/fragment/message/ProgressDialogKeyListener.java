/*
 * Key listener for the loading dialog of message pages: pressing back closes it through the
 * fragment.
 */
package org.velreren.android.video.activitys.fragment.message;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back while a message page loads: the dialog closes.
 */
class ProgressDialogKeyListener implements DialogInterface.OnKeyListener {

	private final BaseMessageFragment fragment;

	ProgressDialogKeyListener(BaseMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the release of back is handled, and returning true consumes it. The key press
		// itself and all other keys return false and go on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			fragment.dismissProgressDialog();
			return true;
		}
		return false;
	}
}

/*
 * Click handler that closes the fragment's actionDialog if it exists and is showing, and does
 * nothing else.
 */
package org.velreren.android.video.activitys.fragment.message;

import android.view.View;

/**
 * Cancel in the download confirmation of a TV message.
 */
class DismissClickListener implements View.OnClickListener {

	private final MessageTVFragment fragment;

	DismissClickListener(MessageTVFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Guards against a dialog that was never created or is already closed.
		if (fragment.actionDialog != null && fragment.actionDialog.isShowing()) {
			fragment.actionDialog.dismiss();
		}
	}
}

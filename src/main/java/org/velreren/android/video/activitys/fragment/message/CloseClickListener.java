package org.velreren.android.video.activitys.fragment.message;

import android.view.View;

/**
 * Close button of the TV messages: back to the message centre.
 */
class CloseClickListener implements View.OnClickListener {

	private final MessageTVFragment fragment;

	CloseClickListener(MessageTVFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() != null) {
			fragment.getActivity().onBackPressed();
		}
	}
}

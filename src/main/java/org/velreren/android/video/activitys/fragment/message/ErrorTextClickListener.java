package org.velreren.android.video.activitys.fragment.message;

import android.view.View;

/**
 * Tapping the error text or the error view around it loads the first page again.
 */
class ErrorTextClickListener implements View.OnClickListener {

	private final BaseMessageFragment fragment;

	ErrorTextClickListener(BaseMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.pageIndex = 0;
		fragment.loadFirstPage(fragment.getMessageTypes(), fragment.getMessageSubType());
	}
}

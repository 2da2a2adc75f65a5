package org.velreren.android.video.activitys.fragment.message;

import android.view.View;

/**
 * Confirm in the download confirmation of a TV message: the app is downloaded.
 */
class ConfirmClickListener implements View.OnClickListener {

	private final MessageTVFragment fragment;

	private final String url;

	private final String title;

	ConfirmClickListener(MessageTVFragment fragment, String url, String title) {
		this.fragment = fragment;
		this.url = url;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		if (fragment.actionDialog != null && fragment.actionDialog.isShowing()) {
			fragment.actionDialog.dismiss();
		}
		fragment.startDownload(url, title);
	}
}

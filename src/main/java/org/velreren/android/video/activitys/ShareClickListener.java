/*
 * Opens the share popup for the ShareBean given at construction, with the second page as its host.
 * A null bean makes the button do nothing.
 */
package org.velreren.android.video.activitys;

import android.view.View;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.share.SharePopupController;

/**
 * Share button of the second page.
 */
class ShareClickListener implements View.OnClickListener {

	private final SecondPageActivity activity;

	private final ShareBean shareItem;

	ShareClickListener(SecondPageActivity activity, ShareBean shareItem) {
		this.activity = activity;
		this.shareItem = shareItem;
	}

	@Override
	public void onClick(View v) {
		if (shareItem != null) {
			new SharePopupController().dispatchShare(activity, shareItem);
		}
	}
}

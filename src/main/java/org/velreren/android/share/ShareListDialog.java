/*
 * Holds a share bean set after construction and, on show, opens the share panel with channels for
 * it, always with the extra option turned on. show does nothing until both the activity and a bean
 * are present.
 */
package org.velreren.android.share;

import android.app.Activity;

import org.velreren.android.corejar.deliver.share.ShareBean;

/**
 * The list of share channels for a share bean.
 */
public class ShareListDialog {
	private final Activity activity;
	private final Object source;
	private final boolean landscape;
	private ShareBean shareBean;

	public ShareListDialog(Activity activity, Object source, boolean landscape) {
		this.activity = activity;
		this.source = source;
		this.landscape = landscape;
	}

	public void setShareBean(ShareBean shareBean) {
		this.shareBean = shareBean;
	}

	public void show() {
		if (activity != null && shareBean != null) {
			new SharePopupController().showShareWithChannels(activity, shareBean, true);
		}
	}
}

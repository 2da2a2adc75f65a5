package org.velreren.android.share;

import org.velreren.android.corejar.deliver.share.ShareBean;

public class ShareListDialog {
	public void setShareBean(ShareBean arg0) {
	}
	public void show() {
	}
}

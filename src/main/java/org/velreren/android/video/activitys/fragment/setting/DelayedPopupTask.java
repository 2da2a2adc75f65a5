package org.velreren.android.video.activitys.fragment.setting;

import android.view.View;

/**
 * Cancel in the "allow download over mobile data" dialog: the switch stays off.
 */
class DelayedPopupTask implements View.OnClickListener {

	private final PhoneSettingPlayDLFragment fragment;

	DelayedPopupTask(PhoneSettingPlayDLFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.allowDownloadView != null) {
			fragment.allowDownloadView.setSelected(false);
		}
	}
}

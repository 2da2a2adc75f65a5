/*
 * Click handler that stores the setting-allow preference as "1" and marks the fragment's
 * allow-download view as selected.
 */
package org.velreren.android.video.activitys.fragment.setting;

import android.view.View;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;

/**
 * Confirm in the "allow download over mobile data" dialog: downloads are allowed.
 */
class AdVisibilityListener implements View.OnClickListener {

	private final PhoneSettingPlayDLFragment fragment;

	AdVisibilityListener(PhoneSettingPlayDLFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() == null) {
			return;
		}
		// The preference is written first, so the stored value holds even if the view is already
		// gone.
		SharedPreferencesFactory.setSettingAllow(fragment.getActivity(), "1");
		if (fragment.allowDownloadView != null) {
			fragment.allowDownloadView.setSelected(true);
		}
	}
}

/*
 * Starts the scan activity from the page's host activity. It does nothing when the page has no
 * activity, for example after it is detached.
 */
package org.velreren.android.video.ui.phone;

import android.content.Intent;

import org.velreren.android.video.ui.account.CaptureActivity;

/**
 * 相机权限已获得：打开扫码
 */
class CameraPermissionCallback implements Runnable {

	private final PhoneMyMainUIN page;

	CameraPermissionCallback(PhoneMyMainUIN page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (page.getActivity() != null) {
			page.getActivity().startActivity(new Intent(page.getActivity(), CaptureActivity.class));
		}
	}
}

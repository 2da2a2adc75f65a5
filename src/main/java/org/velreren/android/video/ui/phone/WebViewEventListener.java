/*
 * Camera button on the discovery title bar. Unless QYVideoLib.hideCaptureUpload() returns true, it
 * starts AlbumActivity from the clicked view's context; the page argument is not kept.
 */
package org.velreren.android.video.ui.phone;

import android.content.Intent;
import android.view.View;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.video.ppq.activitys.AlbumActivity;

/**
 * 发现页标题栏相机按钮：拍摄上传
 */
class WebViewEventListener implements View.OnClickListener {

	WebViewEventListener(PhoneDiscoveryUI page) {
	}

	@Override
	public void onClick(View v) {
		if (QYVideoLib.hideCaptureUpload()) {
			return;
		}
		v.getContext().startActivity(new Intent(v.getContext(), AlbumActivity.class));
	}
}

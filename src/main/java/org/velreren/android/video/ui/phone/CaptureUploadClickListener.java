/*
 * Click listener that hands the page's capture-upload popup and the clicked view to
 * UploadClickListener.openAlbum.
 */
package org.velreren.android.video.ui.phone;

import android.view.View;

/**
 * 拍摄上传入口：关闭弹框，打开选择视频上传
 */
class CaptureUploadClickListener implements View.OnClickListener {

	private final PhoneIndexUINew page;

	CaptureUploadClickListener(PhoneIndexUINew page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		UploadClickListener.openAlbum(page.captureUploadPopup, v);
	}
}

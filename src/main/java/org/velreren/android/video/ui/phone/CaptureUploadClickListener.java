package org.velreren.android.video.ui.phone;

import android.content.Intent;
import android.view.View;

import org.velreren.android.video.ppq.activitys.AlbumActivity;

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
		if (page.captureUploadPopup != null && page.captureUploadPopup.isShowing()) {
			page.captureUploadPopup.dismiss();
		}
		v.getContext().startActivity(new Intent(v.getContext(), AlbumActivity.class));
	}
}

package org.velreren.android.video.ui.phone;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.velreren.video.base.BaseActivity;

import org.velreren.android.video.ui.account.CaptureActivity;

/**
 * 发现页菜单“扫一扫”：关闭菜单，取得相机权限后打开扫码
 */
class QrScanClickListener implements View.OnClickListener {

	private final PhoneDiscoveryUI page;

	QrScanClickListener(PhoneDiscoveryUI page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.morePopup != null && page.morePopup.isShowing()) {
			page.morePopup.dismiss();
		}
		if (!(page.getActivity() instanceof BaseActivity)) {
			return;
		}
		final BaseActivity activity = (BaseActivity) page.getActivity();
		activity.checkPermission(Manifest.permission.CAMERA, 1, new Runnable() {
			@Override
			public void run() {
				activity.startActivity(new Intent(activity, CaptureActivity.class));
			}
		});
	}
}

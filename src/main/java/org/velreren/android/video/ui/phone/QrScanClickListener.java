/*
 * Click handler for the scan entry in the discovery page menu; it delegates to the static scan,
 * which other callers can also use with their own popup and activity. scan dismisses the popup if
 * it is showing, requests the camera permission through BaseActivity.checkPermission, and starts
 * CaptureActivity from the Runnable passed to that check.
 */
package org.velreren.android.video.ui.phone;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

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
		scan(page.morePopup, page.getActivity());
	}

	/**
	 * 关闭菜单 popup，activity 是 BaseActivity 时取得相机权限后打开扫码
	 */
	static void scan(PopupWindow popup, Activity pageActivity) {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		// Any host that is not a BaseActivity, including null, gets only the dismissal, because
		// the permission check is a BaseActivity method.
		if (!(pageActivity instanceof BaseActivity)) {
			return;
		}
		final BaseActivity activity = (BaseActivity) pageActivity;
		activity.checkPermission(Manifest.permission.CAMERA, 1, new Runnable() {
			@Override
			public void run() {
				activity.startActivity(new Intent(activity, CaptureActivity.class));
			}
		});
	}
}

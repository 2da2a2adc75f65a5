package org.velreren.android.video.ui.phone;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.velreren.video.base.BaseActivity;

import org.velreren.android.video.ui.account.CaptureActivity;

/**
 * 发现页（卡片版）菜单“扫一扫”：关闭菜单，取得相机权限后打开扫码
 */
class NewQrScanClickListener implements View.OnClickListener {

    private final PhoneDiscoveryUINew page;

    NewQrScanClickListener(PhoneDiscoveryUINew page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.popupWindow != null && page.popupWindow.isShowing()) {
            page.popupWindow.dismiss();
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
